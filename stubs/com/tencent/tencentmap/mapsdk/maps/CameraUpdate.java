// Stand-in for the Tencent map SDK's CameraUpdate: a move of the camera, which only a renderer shows.
package com.tencent.tencentmap.mapsdk.maps;

public class CameraUpdate {
}
