/*
 * Shows a half-screen page whose title, hint visibility, title constraints and single pager page
 * all depend on a type read from the arguments. onViewCreated reads the arguments first, then
 * binds the views, then sets up the pager. That order matters because bindViews and the pager
 * adapter both read halfScreenType, coinValue and protectCoin. Type 1 selects the song title,
 * shows the hint and places the title below it. Any other value selects the dance title, hides the
 * hint and attaches the title to the parent's top. The pager holds one page, built by the fragment
 * navigator from the coin value and the protect flag.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.songrequest

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.adapter.AdapterFacade
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.BaseStackFragment

/**
 * 抢点歌头条/抢点舞头条半屏页面
 */
@PageInfoAnnotation(id = 426952413)
public class DanceHalfScreenFragment : BaseStackFragment() {
  private var titleView: TextView? = null   // 标题
  private var hintView: TextView? = null   // 类型为点歌时显示的提示区域
  private var backButton: ImageView? = null   // 返回按钮
  private var viewPager: ViewPager? = null
  private var pagerAdapter: DanceHalfScreenFragment.HalfScreenPagerAdapter? = null
  private var coinValue: Int = 0
  private var protectCoin: Boolean = false
  /**
   * Defaults to 1, so a missing Bundle or a missing key makes the page behave as the song type.
   */
  private var halfScreenType: Int = 1

  public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view: View = inflater.inflate(ResourceIds.LayoutIds.fragment_dance_half_screen, container, false)
    return view
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.readArguments()
    this.bindViews(view)
    this.setupPager()
  }

  private fun readArguments() {
    val arguments: Bundle? = this.getArguments()
    // With no arguments the field defaults stay in place: type 1, coin 0, protect false.
    if(arguments != null) {
      this.halfScreenType = arguments.getInt("SING_DANCE_HALF_SCREEN_TYPE", 1)
      this.coinValue = arguments.getInt("SING_HEAD_LINE_COIN_VALUE", 0)
      this.protectCoin = arguments.getBoolean("SING_HEAD_LINE_COIN_PROTECT", false)
    }

  }

  private fun bindViews(view: View) {
    this.backButton = view.findViewById<ImageView>(ResourceIds.IdRes.back_button)
    this.titleView = view.findViewById<TextView>(ResourceIds.IdRes.title_text)
    this.hintView = view.findViewById<TextView>(ResourceIds.IdRes.top_hint)
    this.viewPager = view.findViewById<ViewPager>(ResourceIds.IdRes.view_pager)
    if(this.backButton != null) {
      this.backButton!!.setOnClickListener({
        this.closeSelf()
      })
    }

    if(this.titleView != null) {
      this.titleView!!.setText(if((if(this.halfScreenType == 1) 1 else 0) != 0) "抢点歌头条" else "抢点舞头条")
    }

    if(this.hintView != null) {
      // 0 and 8 are View.VISIBLE and View.GONE, so the hint is shown only for type 1 and takes no
      // space otherwise.
      this.hintView!!.setVisibility(if((if(this.halfScreenType == 1) 1 else 0) != 0) 0 else 8)
    }

    // The cast expects the title's parent to be a ConstraintLayout. A missing title yields null,
    // and the constraint change is skipped.
    val params: ConstraintLayout.LayoutParams? = (if(this.titleView != null) this.titleView!!.getLayoutParams() else null) as ConstraintLayout.LayoutParams?
    if(params != null) {
      if(this.halfScreenType == 1) {
        // -1 clears the link. The next line sets it again to the hint, so for type 1 the title's
        // top sits below the hint.
        params.topToBottom = -1
        params.topToBottom = ResourceIds.IdRes.top_hint
      } else {
        // 0 is the parent id, so the title's top is attached to the parent's top and the link
        // below the hint is cleared.
        params.topToTop = 0
        params.topToBottom = -1
      }
    }

  }

  private fun setupPager() {
    val manager: FragmentManager = this.getChildFragmentManager()
    // The child fragment manager makes this fragment the owner of the page fragment.
    val adapter: HalfScreenPagerAdapter = HalfScreenPagerAdapter(manager)
    this.pagerAdapter = adapter
    if(this.viewPager != null) {
      this.viewPager!!.setAdapter(adapter)
    }

  }

  public override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object    {

    @JvmStatic
    fun create(args: Bundle): DanceHalfScreenFragment {
      val fragment: DanceHalfScreenFragment = DanceHalfScreenFragment()
      fragment.setArguments(args)
      return fragment
    }
  }

  private inner class HalfScreenPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    public override fun getCount(): Int {
      return 1
    }

    public override fun getItem(position: Int): Fragment {
      // The type is read when the page is first built, which happens after readArguments has run
      // in onViewCreated. Only type 1 uses createFragment; every other value uses
      // createTabFragment.
      return if(this@DanceHalfScreenFragment.halfScreenType == 1)
          AdapterFacade.getInstance().getFragmentNavigator().createFragment(this@DanceHalfScreenFragment.coinValue, this@DanceHalfScreenFragment.protectCoin)
      else
          AdapterFacade.getInstance().getFragmentNavigator().createTabFragment(this@DanceHalfScreenFragment.coinValue, this@DanceHalfScreenFragment.protectCoin)
    }

  }
}
