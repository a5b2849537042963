/*
 * Route table for the module_hw group, which Kue adds through addRouteGroup: loadInto maps
 * /module_hw/index to HwHomeFragment as a fragment route with no declared params, priority -1 and
 * extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.king.HwHomeFragment;

import java.util.Map;

public class ARouter$$Group$$module_hw implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_hw/index", RouteMeta.build(RouteType.FRAGMENT, HwHomeFragment.class, "/module_hw/index", "module_hw", null, -1, Integer.MIN_VALUE));
  }
}
