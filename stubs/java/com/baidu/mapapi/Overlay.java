// Stand-in for the Baidu map SDK's Overlay: something MapView.getOverlays() holds. Nothing is drawn.
package com.baidu.mapapi;

public class Overlay {
}
