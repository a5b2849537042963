/*
 * Run by inject from BaseFragment.onCreate: index takes the "index" int argument and keeps its own
 * value when the key is absent.
 */
package com.zm.king;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class HwDetailFragment$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    HwDetailFragment substitute = (HwDetailFragment)target;
    substitute.index = substitute.getArguments().getInt("index", substitute.index);
  }
}
