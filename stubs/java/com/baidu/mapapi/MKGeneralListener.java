// Stand-in for the Baidu map SDK's MKGeneralListener. The stand-in never calls it: it has no
// network or key to fail.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
