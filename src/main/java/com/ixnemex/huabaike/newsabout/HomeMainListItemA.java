package com.ixnemex.huabaike.newsabout;

import java.io.Serializable;

/**
 * One entry of the home page's main list. The home fragment only keeps a list of them.
 */
public class HomeMainListItemA implements Serializable {
}
