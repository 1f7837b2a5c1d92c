/*
 * Holds the web front end's page addresses as string constants. Most are paths to HTML pages
 * relative to a base folder, while URL_BASE and URL_LIVE are absolute addresses on the same host
 * and port.
 */
package com.quaralia.yzcl.url;

/**
 * Every field is public static final and the class has no methods or state, so each value is a
 * compile-time constant. The relative paths have no leading slash and URL_BASE ends in one, so
 * URL_BASE + URL_LOGIN joins with a single separator, ending in html/homepage/yangzcl_login.html.
 * URL_NEWS_PARENT, URL_ZCFG, URL_ZXGG and URL_BSZN open the same news parent page and differ only
 * in their pageType query value. URL_FWXQ_PUBLISH and URL_SERVICE_REQUIRE_PUBLISH hold identical
 * strings.
 */
public class Url {

	/**
	 * 主页
	 */
	public static final String URL_HOME_PAGE = "homepage/yangzcl_homeWMH.html";

	/**
	 * 第二主页
	 */
	public static final String URL_HOME2 = "homepage/yangzcl_home2.html";

	/**
	 * 新闻父界面
	 */
	public static final String URL_NEWS_PARENT = "news/yangzcl_news_parent.html?pageType=xwdt";

	/**
	 * 新闻列表
	 */
	public static final String URL_NEWS_LIST = "news/yangzcl_news_list.html";

	/**
	 * 新闻详情
	 */
	public static final String URL_NEWS_DETAIL = "news/yangzcl_news_detail.html";

	/**
	 * 政策法规列表
	 */
	public static final String URL_ZCFG = "news/yangzcl_news_parent.html?pageType=zcfg";

	/**
	 * 政策对比列表
	 */
	public static final String URL_POLICY_CONTRAST_LIST = "policycontrast/yangzcl_policycontrast_list.html";

	/**
	 * 中心公告列表
	 */
	public static final String URL_ZXGG = "news/yangzcl_news_parent.html?pageType=zxgg";

	/**
	 * 服务需求父界面
	 */
	public static final String URL_FWXQ = "serviceAndRequre/yangzcl_serviceAndRequre_parent.html?mainType=weimenhu";

	/**
	 * 服务需求发布界面
	 */
	public static final String URL_FWXQ_PUBLISH = "serviceAndRequre/yangzcl_serviceAndRequre_publish.html";

	/**
	 * 服务需求列表
	 */
	public static final String URL_SERVICE_REQUIRE_LIST = "serviceAndRequre/yangzcl_serviceAndRequre_list.html";

	/**
	 * 服务需求详情
	 */
	public static final String URL_SERVICE_REQUIRE_DETAIL = "serviceAndRequre/yangzcl_serviceAndRequre_detail.html";

	/**
	 * E圈详情
	 */
	public static final String URL_ECIRCLE_DETAIL = "eCircle/yangzcl_eCircle_map_detail.html";

	/**
	 * 服务需求发布界面
	 */
	public static final String URL_SERVICE_REQUIRE_PUBLISH = "serviceAndRequre/yangzcl_serviceAndRequre_publish.html";

	/**
	 * 直播URL
	 */
	public static final String URL_LIVE = "http://203.0.113.10:8088/WebBuilderMobileService_URL_YZCL/appservice";

	/**
	 * 办事指南
	 */
	public static final String URL_BSZN = "news/yangzcl_news_parent.html?pageType=bszn";

	/**
	 * 注册
	 */
	public static final String URL_REGIST = "homepage/yangzcl_register.html";

	/**
	 * 我的父界面
	 */
	public static final String URL_PERSONAL_CENTER = "homepage/yangzcl_personalCenter.html";

	/**
	 * 登录URL
	 */
	public static final String URL_LOGIN = "homepage/yangzcl_login.html";

	/**
	 * 办事答疑发布界面
	 */
	public static final String URL_BSDY_PUBLISH = "doandask/yangzcl_doandask_publish.html";

	/**
	 * URL节点
	 */
	public static final String URL_BASE = "http://203.0.113.10:8088/YZCLEQ/html/";
}
