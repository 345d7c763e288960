package androidx.databinding;

import android.view.View;

import com.belvador.oksee.R;
import com.belvador.oksee.databinding.ActivityBaseBindingImpl;
import com.belvador.oksee.databinding.HmVideoAddPresetDialogBindingImpl;

/**
 * The mapper DataBindingUtil creates by this name: it maps the app's two data-binding layouts to
 * their binding classes. The root view of each layout carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.activity_base) {
      if ("layout/activity_base_0".equals(tag)) {
        return new ActivityBaseBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.hm_video_add_preset_dialog) {
      if ("layout/hm_video_add_preset_dialog_0".equals(tag)) {
        return new HmVideoAddPresetDialogBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for hm_video_add_preset_dialog is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Neither layout has a merge root, so no binding spans several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_base_0".equals(tag)) {
      return R.layout.activity_base;
    }
    if ("layout/hm_video_add_preset_dialog_0".equals(tag)) {
      return R.layout.hm_video_add_preset_dialog;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no variables, so there are no BR ids.
    return null;
  }
}
