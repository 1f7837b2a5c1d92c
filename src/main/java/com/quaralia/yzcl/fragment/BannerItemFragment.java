/*
 * Shows one banner as a full-size image and opens its news detail page when it is tapped.
 * newInstance stores the BannerModel in the fragment's arguments. onCreateView reads it back into
 * the public field m and loads its image into a stretched ImageView through the shared image
 * loader, with memory and disk caching. The click handler then uses m to build the detail page
 * request for BaseWebLoader.
 */
package com.quaralia.yzcl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.yzcl.model.BannerModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerItemFragment extends Fragment  {
	public BannerModel m;
	/**
	 * m travels in the arguments, so a fragment that the system recreates gets it back in
	 * onCreateView; the click handler reads it from there.
	 */
	public static BannerItemFragment newInstance(BannerModel m)
	{
		BannerItemFragment newFragment = new BannerItemFragment();
		Bundle args = new Bundle();
		args.putSerializable("m", m);
		newFragment.setArguments(args);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		m = (BannerModel) getArguments().getSerializable("m");
		ImageView iv =new ImageView(getActivity());
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		// FIT_XY stretches the image to fill the whole view without keeping its aspect ratio.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);

		ImageLoader.getInstance().displayImage(m.ImageUrl,iv, new DisplayImageOptions.Builder()
    	.cacheInMemory(true)
    	.cacheOnDisk(true)
    	.build());

		iv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(), BaseWebLoader.class);
				// The banner's InfoGuid goes into the InfoID query parameter of the page link, and
				// the banner title is passed as the page title.
				intent.putExtra("PAGE_URL",
							"http://203.0.113.10:8088/YZCLEQ/html/news/yangzcl_news_detail.html?InfoID="
									+ m.InfoGuid
									+ "&catenum=001001001");
				intent.putExtra("PAGE_TITLE", m.Title);
				startActivity(intent);
			}
		});
		return iv;
	}
}
