/*
 * Full-window transparent dialog for typing a bullet comment in a live room. The constructor
 * inflates the layout, focuses the text field, wires the publish button and a tap on the
 * background, and asks for the soft keyboard after 100 ms. Publishing trims the text and ignores
 * it if empty; sendText then rejects text over 160 UTF-8 bytes, wraps it in a TIMTextElem and
 * sends it to the current room's group through ILiveRoomManager. On success, the text and a sender
 * name go to DanmuFragment.refreshText; on failure, a toast shows the module, error code and
 * message.
 */
package com.quaralia.yzcl.component;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.quaralia.frame.R;
import com.quaralia.yzcl.fragment.DanmuFragment;
import com.quaralia.yzcl.model.MySelfInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class EditDanmuDialog extends Dialog {
    private DanmuFragment danmuFragment;
    private EditText etDanmu;
    private InputMethodManager imm;
    private Context mContext;

    public EditDanmuDialog(@NonNull Context context, DanmuFragment danmuFragment) {
        super(context, R.style.dialog_transparent);
        this.mContext = context;
        this.danmuFragment = danmuFragment;
        View with_edit_bottom = View.inflate(context, R.layout.dialog_edit_danmu, null);
        this.etDanmu = (EditText) with_edit_bottom.findViewById(R.id.etDanmu);
        // The field must be focusable and focused so the keyboard opened later types into it.
        this.etDanmu.setFocusableInTouchMode(true);
        this.etDanmu.setFocusable(true);
        this.etDanmu.requestFocus();
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        with_edit_bottom.findViewById(R.id.btPublish).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String danmu = EditDanmuDialog.this.etDanmu.getText().toString().trim();
                if (!TextUtils.isEmpty(danmu)) {
                    EditDanmuDialog.this.sendText(danmu);
                    // The keyboard is shown and then hidden using the field's window token, so it
                    // is closed before the text is cleared and the dialog goes away.
                    EditDanmuDialog.this.imm.showSoftInput(EditDanmuDialog.this.etDanmu, InputMethodManager.SHOW_FORCED);
                    EditDanmuDialog.this.imm.hideSoftInputFromWindow(EditDanmuDialog.this.etDanmu.getWindowToken(), 0);
                    EditDanmuDialog.this.etDanmu.setText("");
                    EditDanmuDialog.this.dismiss();
                }
            }
        });
        // A tap on the layout's root that no child consumes closes the dialog without sending
        // anything.
        with_edit_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDanmuDialog.this.dismiss();
            }
        });
        // Runs once on the Timer's own thread 100 ms after construction; flag 0 requests the
        // keyboard without forcing it.
        new Timer().schedule(new TimerTask() {
            public void run() {
                EditDanmuDialog.this.imm.showSoftInput(EditDanmuDialog.this.etDanmu, 0);
            }
        }, 100);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Together with the zero decor padding, the layout covers the whole window.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        super.setContentView(with_edit_bottom);
    }

    private void sendText(String str) {
        // An empty string is a silent no-op here; the publish button has already filtered out
        // blank input.
        if (str.length() != 0) {
            try {
                byte[] byte_num = str.getBytes("utf8");
                // The limit counts bytes, not characters: 53 three-byte characters make 159 bytes
                // and are sent, while 54 make 162 and are rejected.
                if (byte_num.length > 160) {
                    // The message is dropped and nothing is sent.
                    Toast.makeText(this.mContext, "input message too long", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the charset name is not recognised, the message is not sent.
                return;
            }
            TIMMessage Nmsg = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(str);
            // Only a zero return from addElement leads to sending; any other value leaves the
            // message unsent without telling the user.
            if (Nmsg.addElement(elem) == 0) {
                ILiveRoomManager.getInstance().sendGroupMessage(Nmsg, new ILiveCallBack<TIMMessage>() {
                    public void onSuccess(TIMMessage data) {
                        int j = 0;
                        while (j < data.getElementCount()) {
                            TIMTextElem e = (TIMTextElem) data.getElement(0);
                            String name;
                            // Messages marked as self use the local nickname from MySelfInfo;
                            // others use the sender profile's nickname, or the raw sender id when
                            // there is no profile.
                            if (data.isSelf()) {
                                // Without a DanmuFragment the send still happens, but nothing is
                                // displayed locally.
                                if (EditDanmuDialog.this.danmuFragment != null) {
                                    EditDanmuDialog.this.danmuFragment.refreshText(e.getText(),
                                            MySelfInfo.getInstance().getNickName());
                                }
                            } else {
                                TIMUserProfile sendUser = data.getSenderProfile();
                                if (sendUser != null) {
                                    name = sendUser.getNickName();
                                } else {
                                    name = data.getSender();
                                }
                                if (EditDanmuDialog.this.danmuFragment != null) {
                                    EditDanmuDialog.this.danmuFragment.refreshText(e.getText(), name);
                                }
                            }
                            j++;
                        }
                    }

                    public void onError(String module, int errCode, String errMsg) {
                        // Module, error code and message are joined with "|" into one short toast.
                        Toast.makeText(EditDanmuDialog.this.mContext, "send msg failed:" + module + "|" + errCode + "|" + errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
