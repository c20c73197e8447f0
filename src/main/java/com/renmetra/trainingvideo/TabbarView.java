/*
 * Builds the bottom tab bar from four tabs: Home, CourseList, an account tab and FollowUs. The
 * account tab opens either editProfileAct or loginAct, chosen from the login and subscription
 * state in globFlags. That tab is kept in the static thirdTab, so it stays reachable after the bar
 * is built.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.content.Intent;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.tabwidget.Tab;
import com.renmetra.trainingvideo.tabwidget.TabHostProvider;
import com.renmetra.trainingvideo.tabwidget.TabView;

public class TabbarView extends TabHostProvider {

	private TabView tabView;
	private Tab firstTab,secondTab,fourTab;
	public static  Tab thirdTab;
	loginAct objLoginAct;

	public TabbarView(Activity context) {
		super(context);
	}

	public TabView getTabHost(String category) {
		tabView = new TabView(context);
		tabView.setBackgroundID(R.drawable.bottombar);
		firstTab = new Tab(context,"One");
		firstTab.setIntent(new Intent(context,Home.class));
		firstTab.setIcon(R.drawable.home);
		firstTab.setIconSelected(R.drawable.home_h);
		secondTab = new Tab(context,"Two");
		secondTab.setIntent(new Intent(context,CourseList.class));
		secondTab.setIcon(R.drawable.course_list);
		secondTab.setIconSelected(R.drawable.course_list_h);
		objLoginAct=new loginAct();
		// A logged-in user with a non-empty user ID is sent to profile editing.
		if(globFlags.isRLogin && !(globFlags.iUserID.equalsIgnoreCase("") || globFlags.iUserID.equals(null))){
			System.out.println("TabberView ->in If");
		 thirdTab = new Tab(context,"Three");
			thirdTab.setIntent(new Intent(context,editProfileAct.class));
			thirdTab.setIcon(R.drawable.account);
			thirdTab.setIconSelected(R.drawable.account_h);
		}else if(!globFlags.isRLogin && globFlags.iUserID.equalsIgnoreCase("") && globFlags.isLocalSubscriber){
			System.out.println("TabberView ->in Else if ");
			thirdTab = new Tab(context,"Three");
			thirdTab.setIntent(new Intent(context,editProfileAct.class));
			thirdTab.setIcon(R.drawable.account);
			thirdTab.setIconSelected(R.drawable.account_h);
		}else if(!globFlags.isRLogin && globFlags.iUserID.equalsIgnoreCase("")){
			System.out.println("TabberView ->in Else if ");
			thirdTab = new Tab(context,"Three");
			thirdTab.setIntent(new Intent(context,loginAct.class));
			thirdTab.setIcon(R.drawable.account);
			thirdTab.setIconSelected(R.drawable.account_h);
		}
		else{
			
			System.out.println("TabberView ->in Else if Local");
			thirdTab = new Tab(context,"Three");
			thirdTab.setIntent(new Intent(context,loginAct.class));
			thirdTab.setIcon(R.drawable.account);
			thirdTab.setIconSelected(R.drawable.account_h);
		}
		fourTab = new Tab(context,"Four");
		fourTab.setIntent(new Intent(context,FollowUs.class));
		fourTab.setIcon(R.drawable.follow_us);
		fourTab.setIconSelected(R.drawable.follow_us_h);

		// The order of addTab calls sets the left-to-right order of the tabs, with the account tab
		// third.
		tabView.addTab(firstTab);
		tabView.addTab(secondTab);
		tabView.addTab(thirdTab);
		tabView.addTab(fourTab);

		tabView.setCurrentView(R.layout.home);

		return tabView;
	}
}
