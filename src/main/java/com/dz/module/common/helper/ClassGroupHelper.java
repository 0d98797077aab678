/*
 * Forwards the given classes unchanged to EventPoster.postClasses in one static call.
 */
package com.dz.module.common.helper;

import com.dz.module.common.analytics.EventPoster;

public class ClassGroupHelper {

    public static void registerClasses(Class<?>... subscribers){
        EventPoster.postClasses(subscribers);
    }

}
