/*
 * Builds a dialog entirely in code: a vertical root holds an item panel and, below it, a separate
 * cancel button. addItems appends buttons to the panel, and each button remembers its own index.
 * The listener can be set before or after items are added, because each click reads it at tap
 * time. showMenu only shows the dialog.
 */
package com.quaralia.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quaralia.frame.R;
import com.quaralia.frame.core.utils.DensityUtil;

/**
 * A menu at the bottom of the screen: one button per item, then a cancel button. A tap on an item
 * closes the sheet and reports the item's index.
 */
public class ActionSheet extends Dialog {
    /**
     * Holds only item buttons, so its child count is always the next item's index.
     */
    private LinearLayout itemPanel;
    private Button cancelButton;
    /**
     * May be null; a tap on an item then only closes the sheet.
     */
    private MenuItemClickListener itemClickListener;

    public interface MenuItemClickListener {
        void onItemClick(int index);
    }

    public ActionSheet(Context context) {
        super(context, R.style.ActionSheetStyleIOS7);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 8 dp converted to pixels for this screen, used both as the root padding and as the gap
        // above the cancel button.
        int margin = DensityUtil.dip2px(context, 8);
        root.setPadding(margin, margin, margin, margin);
        itemPanel = new LinearLayout(context);
        itemPanel.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemPanel);
        cancelButton = newButton(context);
        cancelButton.setText("取消");
        cancelButton.setTextColor(Color.RED);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancelButton, cancelParams);
        // Cancel only dismisses; the item listener is not called.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        // Anchors the window to the bottom edge and stretches it to full width, while its height
        // follows the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Gives item and cancel buttons the same look, a white background with blue text; the cancel
     * button then overrides its text colour to red.
     */
    private Button newButton(Context context) {
        Button button = new Button(context);
        button.setBackgroundColor(Color.WHITE);
        button.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        return button;
    }

    public void setCancelButtonTitle(String title) {
        cancelButton.setText(title);
    }

    /**
     * Items add up across calls: with two items already present, addItems("A") gives A the index
     * 2.
     */
    public void addItems(String... titles) {
        for (String title : titles) {
            // Captured per button before it is added, so indexes run 0, 1, 2 in the order the
            // items were added.
            final int index = itemPanel.getChildCount();
            Button item = newButton(getContext());
            item.setText(title);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener is told which item was picked.
                    dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index);
                    }
                }
            });
            itemPanel.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void showMenu() {
        show();
    }
}
