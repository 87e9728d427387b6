package chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public class ChipOutlineProvider extends ViewOutlineProvider {
  public final Chip chip;
  
  public ChipOutlineProvider(Chip chip) {
    this.chip = chip;
  }
  
  /**
   * When the chip has no drawable, an alpha of 0 makes the outline cast no visible shadow.
   */
  @Override
  @TargetApi(21)
  public void getOutline(View view, Outline outline) {
    ChipDrawable drawable = (ChipDrawable) chip.getChipDrawable();
    if (drawable != null) {
      drawable.getOutline(outline);
    } else {
      outline.setAlpha(0.0F);
    } 
  }
}
