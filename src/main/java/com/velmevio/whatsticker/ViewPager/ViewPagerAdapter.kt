/*
 * Maps the pager's five positions to fragments: getItem builds a new fragment for positions 0 to 4
 * through each class's newInstance, and getCount reports five pages. An out-of-range position, or
 * an exception thrown by a factory, falls through to a new MainFragment.
 */
package com.velmevio.whatsticker.ViewPager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.velmevio.whatsticker.Fragment.Favourite
import com.velmevio.whatsticker.Fragment.MainFragment
import com.velmevio.whatsticker.Fragment.Populer
import com.velmevio.whatsticker.Fragment.Settings
import com.velmevio.whatsticker.Fragment.Trending

class ViewPagerAdapter (fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * These indices fix the page order, and NUM_ITEMS must stay one past the highest so getCount
     * covers every page.
     */
    val ITEM_MAIN = 0
    val ITEM_TRENDING = 1
    val ITEM_POPULER = 2
    val ITEM_FAVOURITE = 3
    val ITEM_SETTINGS = 4
    val NUM_ITEMS = 5


    override fun getItem(position: Int): Fragment {
       // FragmentPagerAdapter keeps the fragments it creates, so this usually runs once per
       // position.
       try {
           if (position == ITEM_MAIN) {
               return MainFragment.newInstance()
           }else if (position == ITEM_TRENDING) {

               return Trending.newInstance()
           }
           else if (position == ITEM_POPULER) {

                return Populer.newInstance()
           }else if (position == ITEM_FAVOURITE) {

               return Favourite.newInstance()
           }else if (position == ITEM_SETTINGS) {

               return Settings.newInstance()
           }
       }catch (e:Exception){
           // The exception is only printed to standard output, after which the fallback below is
           // returned.
           System.out.print(e)
       }
        // This is the fallback. For example, position 7 matches no branch and yields the main
        // page.
        return MainFragment.newInstance()
    }

    /**
     * Reports 5, so the pager only requests positions 0 through 4.
     */
    override fun getCount(): Int {
        return NUM_ITEMS
    }
}
