/*
 * Binds activity_take_camera to ten typed views under a RelativeLayout root, one of them a CameraX
 * PreviewView. inflate produces the view tree and gives its root to bind. bind checks each id in
 * field order, nesting each check inside the previous one, and builds the holder only after all
 * ten lookups return a view. The first null ends the chain with a NullPointerException carrying
 * that view's resource name.
 */
package com.ixbevia.youth.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.ixbevia.years.camera.R;

public final class TakeCameraBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final RelativeLayout bottomLayout;
    public final ImageView btnBlack;
    public final ImageView btnPicAlbum;
    public final ImageView btnReverse;
    /**
     * An androidx.camera.view.PreviewView; bind requires a view of that class under
     * cameraPreviewView.
     */
    public final PreviewView cameraPreviewView;
    public final ImageView faceView;
    public final LinearLayout tabBar;
    public final ImageView takePic;
    public final TextView title;
    public final View topView;

    /**
     * Private and reached only from bind, so every field is non-null once an instance exists.
     */
    private TakeCameraBinding(RelativeLayout rootView, RelativeLayout bottomLayout, ImageView btnBlack, ImageView btnPicAlbum, ImageView btnReverse, PreviewView cameraPreviewView, ImageView faceView, LinearLayout tabBar, ImageView takePic, TextView title, View topView) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.btnBlack = btnBlack;
        this.btnPicAlbum = btnPicAlbum;
        this.btnReverse = btnReverse;
        this.cameraPreviewView = cameraPreviewView;
        this.faceView = faceView;
        this.tabBar = tabBar;
        this.takePic = takePic;
        this.title = title;
        this.topView = topView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false); without a parent the root's layout_ attributes
     * are ignored.
     */
    public static TakeCameraBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is asked not to attach, so it returns the layout root. attachToParent true then
     * adds that root to viewGroup, and a null viewGroup in that case throws NullPointerException.
     */
    public static TakeCameraBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_take_camera, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static TakeCameraBinding bind(View view) {
        int id = R.id.bottomLayout;
        RelativeLayout bottomLayout = view.findViewById(id);
        if (bottomLayout != null) {
            id = R.id.btnBlack;
            ImageView btnBlack = view.findViewById(id);
            if (btnBlack != null) {
                id = R.id.btnPicAlbum;
                ImageView btnPicAlbum = view.findViewById(id);
                if (btnPicAlbum != null) {
                    id = R.id.btnReverse;
                    ImageView btnReverse = view.findViewById(id);
                    if (btnReverse != null) {
                        id = R.id.cameraPreviewView;
                        // Any view under this id that is not a PreviewView fails at this
                        // assignment with ClassCastException, not with the missing-view message.
                        PreviewView cameraPreviewView = view.findViewById(id);
                        if (cameraPreviewView != null) {
                            id = R.id.faceView;
                            ImageView faceView = view.findViewById(id);
                            if (faceView != null) {
                                id = R.id.tabBar;
                                LinearLayout tabBar = view.findViewById(id);
                                if (tabBar != null) {
                                    id = R.id.takePic;
                                    ImageView takePic = view.findViewById(id);
                                    if (takePic != null) {
                                        id = R.id.title;
                                        // title is a TextView here, unlike the ImageView that
                                        // PicChangeAnimBinding binds under the same id.
                                        TextView title = view.findViewById(id);
                                        if (title != null) {
                                            id = R.id.topView;
                                            View topView = view.findViewById(id);
                                            if (topView != null) {
                                                // The root is cast to RelativeLayout only now, so a
                                                // root of another type passes all ten lookups and
                                                // then throws ClassCastException.
                                                return new TakeCameraBinding((RelativeLayout) view, bottomLayout, btnBlack, btnPicAlbum, btnReverse, cameraPreviewView, faceView, tabBar, takePic, title, topView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a layout missing btnReverse and takePic fails at the fourth check with id
        // still set to btnReverse, so only btnReverse is named.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
