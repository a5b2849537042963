/*
 * Fills a caller-supplied map with three fragment routes of the "module_flavor" group, each keyed
 * by the same path stored in its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.king.HwAddFragment;
import com.zm.king.HwDetailFragment;
import com.zm.king.XykkHomeFragment;

import java.util.Map;

public class ARouter$$Group$$module_flavor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Routes without parameters pass null; every route here uses priority -1 and Integer.MIN_VALUE
    // as extra.
    atlas.put("/module_flavor/home", RouteMeta.build(RouteType.FRAGMENT, XykkHomeFragment.class, "/module_flavor/home", "module_flavor", null, -1, Integer.MIN_VALUE));
    // Only this route declares a parameter: "index", an int.
    atlas.put("/module_flavor/hw1", RouteMeta.build(RouteType.FRAGMENT, HwDetailFragment.class, "/module_flavor/hw1", "module_flavor", new java.util.HashMap<String, Integer>(){{put("index", TypeKind.INT.ordinal()); }}, -1, Integer.MIN_VALUE));
    // Map.put replaces an existing entry, so a repeated path keeps only the last registration.
    atlas.put("/module_flavor/play", RouteMeta.build(RouteType.FRAGMENT, HwAddFragment.class, "/module_flavor/play", "module_flavor", null, -1, Integer.MIN_VALUE));
  }
}
