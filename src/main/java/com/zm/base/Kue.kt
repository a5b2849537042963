/*
 * Stores itself in kue before anything else, so getContext works from here on and throws
 * UninitializedPropertyAccessException if called earlier. ARouter.init runs before the route
 * groups are added. Since Application.onCreate precedes every activity, /module_hw/index is
 * registered before MainActivity builds it.
 */
package com.zm.base

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_flavor`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_hw`

/**
 * The Application: keeps itself for [getContext] and registers the route tables, since ARouter's
 * own scan of the installed package finds none of them outside a device.
 */
class Kue : Application() {

    override fun onCreate() {
        super.onCreate()
        kue = this
        ARouter.init(this)
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$module_flavor`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$module_hw`())
    }

    companion object {
        lateinit var kue: Kue

        fun getContext(): Context = kue
    }
}
