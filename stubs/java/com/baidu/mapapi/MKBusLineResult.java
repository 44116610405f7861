// Stand-in for the Baidu map SDK's MKBusLineResult: only a parameter type of MKSearchListener; the
// stand-in never produces one.
package com.baidu.mapapi;

public class MKBusLineResult {
}
