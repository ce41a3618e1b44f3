package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obvalix.vidmagic.SplitVideo;
import com.obvalix.vidmagic.Subscription;

public final class DialogActionListener2 implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;
    public final SplitVideo video;

    public DialogActionListener2(SplitVideo splitVideo, Dialog dialog, int i) {
        this.mode = i;
        this.video = splitVideo;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Dialog dialog = this.dialog;
        SplitVideo splitVideo = this.video;
        switch (i) {
            case 0: {
                splitVideo.getClass();
                dialog.dismiss();
                Intent intent = new Intent(splitVideo, Subscription.class);
                intent.addFlags(65536);
                splitVideo.startActivity(intent);
                return;
            }
            default: {
                splitVideo.getClass();
                dialog.dismiss();
                splitVideo.splitVideo();
                return;
            }
        }
    }
}
