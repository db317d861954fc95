/*
 * Holds the three base URLs the data sources choose from: the general API, the shop and the pay
 * host.
 */
package com.ixnemex.huabaike.net.network;

public class NetUrl {
    public interface URL{
         String BASE_S = "https://appapi.example/index.php/V5/";
         String BASE_SHOP = "https://shopapi.example/v3.php/";//商城地址
        String BASE_PAY = "https://shopapi.example/";
    }
}
