/*
 * Shows a single headline as a text view, picked by position from a fixed in-memory list. A route
 * registration makes the fragment reachable by path, and the injected index chooses which headline
 * onCreateView displays.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import kotlin.jvm.JvmField
import utils.ResourceUtils

/**
 * Callers open this screen through this route path, and can pass index as an extra.
 */
@Route(path = "/module_flavor/hw1")
class HwDetailFragment : BaseFragment() {

    /**
     * ARouter injection writes the field directly, so it must be a plain field rather than a
     * Kotlin property; the default is 0.
     */
    @JvmField
    @Autowired
    var index = 0

    /**
     * There are 28 headlines, so index must be between 0 and 27.
     */
    private var items: List<String> = listOf(
        "对chatGPT的误解",
        "为什么是《中国奇谭》？",
        "科《三体》是如何成为开年爆款的？",
        "95后开的新式养老院为什么这么“红”",
        "新年想要拥有一台相机",
        "真正成熟的人，都不着急",
        "00后过年现状，和50后一模一样",
        "请先爱上自己，再接受爱情",
        "咖啡“玄学”大起底：为啥有人越喝越困",
        "活得幸福满足的人，都具有的几种特质。你拥有几种呢？",
        "汽车业在挑战中奋跃向上",
        "发力下沉市场 哈佛置换流向研究报告",
        "语音交互：浮躁转向务实，死磕体验价值",
        "有正义感，也有城府的星座，能以黑吃黑，虽然有手段，但内心善良",
        "狮子座：人们彼此疏远，内心却支离破碎",
        "白羊座的爱情为什么独一无二",
        "它才是“春天第一鲜”！鲜嫩美味，营养极高，不懂吃真可惜了",
        "川菜“天花板”竟是一道不辣的菜！",
        "绝了！意想不到的土豆新吃法",
        "电子包浆？微信回应“头像褪色”：正在优化",
        "“纠缠”量子20年，只为大国算力",
        "“元宇宙热”回归理性，“教育元宇宙”还有多远？",
        "偷偷告诉你，猫咪有以下表现，说明它聪明极了！",
        "“颜值打分”能安放容貌焦虑吗",
        "不吃早餐危害多：降低大脑功能 更易患肥胖症",
        "科学家们发现了一种能增加食欲的微蛋白",
        "长时间用眼如何缓解眼睛疲劳，护眼“20-20-20”法则你知道吗？",
        "益生菌不能包治百病",
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is found by name at run time, and its root view must be a TextView or the
        // cast throws.
        val view = inflater.inflate(ResourceUtils.getLayoutId(context, "fragment_hw_detail"), container, false) as TextView
        // An index outside 0 to 27 throws IndexOutOfBoundsException here; for example, index 27
        // shows the last headline.
        view.text = items[index]
        return view
    }
}
