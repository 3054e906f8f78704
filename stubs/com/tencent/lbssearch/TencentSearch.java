// Stand-in for the Tencent map search SDK's TencentSearch: the app only keeps a field of this type.
package com.tencent.lbssearch;

public class TencentSearch {
}
