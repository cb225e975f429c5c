// Stand-in for the PDF SDK's ShareMenu (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.share;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.pspdfkit.document.sharing.ShareTarget;
import com.pspdfkit.framework.AnnotationSharingMenuFragment;
import java.util.List;

public class ShareMenu extends ShareMenuController {
    public ShareMenu(FragmentActivity fragmentActivity, AnnotationSharingMenuFragment annotationSharingMenuFragment) {
    }

    public void setFileName(String stringValue) {}

    public void setIntents(List<Intent> list) {}

    public void setTitle(String stringValue) {}

    public boolean show() { return false; }

    public interface Listener {
        void performShare(ShareTarget target);
    }
}
