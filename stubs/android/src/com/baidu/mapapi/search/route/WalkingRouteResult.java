// Stand-in for the Baidu map SDK's WalkingRouteResult: the walking routes found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
	private final List<WalkingRouteLine> routeLines = new ArrayList<>();

	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}

	/** Alternatives for an ambiguous address; this cloud never answers AMBIGUOUS_ROURE_ADDR. */
	public Object getSuggestAddrInfo() {
		return null;
	}
}
