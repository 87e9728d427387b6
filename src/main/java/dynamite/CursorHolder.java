/*
 * Holds a mutable cursor reference; both constructors leave it null.
 */
package dynamite;

import android.database.Cursor;

import ads.support.ThrowableUtils;

public final class CursorHolder {
  public Cursor cursor;
  
  public CursorHolder() {}
  
  public CursorHolder(ThrowableUtils utils) {}
}
