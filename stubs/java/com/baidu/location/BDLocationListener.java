// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location), a device
// location service not available here.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
