/*
 * Wraps the navigation bar views of an inflated root. It finds the bar, the back icon, the title
 * and the right-hand text by id, and sends both clickable views' taps to one NBBarAction.
 */
package com.quaralia.frame.core.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.frame.R;

public class BaseNavigationBar {
    public ImageView nbBack;
    public TextView nbTitle;
    public TextView nbRightText;
    private View bar;

    public interface NBBarAction {
        void onNBBack();

        void onNBRight();
    }

    /**
     * rootView must contain all four ids. A missing back or right view leaves its field null, and
     * attaching the listener then throws NullPointerException. action is kept by both listeners
     * and is not checked for null.
     */
    public BaseNavigationBar(View rootView, final NBBarAction action) {
        bar = rootView.findViewById(R.id.frm_nb_bar);
        nbBack = (ImageView) rootView.findViewById(R.id.frm_nb_back);
        nbTitle = (TextView) rootView.findViewById(R.id.frm_nb_title);
        nbRightText = (TextView) rootView.findViewById(R.id.frm_nb_right_text);
        nbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onNBBack();
            }
        });
        nbRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onNBRight();
            }
        });
    }

    public void setNBTitle(CharSequence title) {
        nbTitle.setText(title);
    }

    /**
     * GONE takes the bar out of the layout, so the content below moves up; show brings it back.
     */
    public void hide() {
        bar.setVisibility(View.GONE);
    }

    public void show() {
        bar.setVisibility(View.VISIBLE);
    }
}
