package com.tellalin.fan.activity.homepage;

/** An advertised shop's page ("url", "title", "memberId"): the old feature page web view. */
public class HomeShopsWebviewActivity extends HomeFeaturePageWebviewActivity {
}
