// Stand-in for the support library's pager adapter (android.support.v4.view.PagerAdapter): only
// what the app calls, with the framework's DataSetObservable telling the pager about changes.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a ViewPager. Each page is keyed by the object instantiateItem returns.
 */
public abstract class PagerAdapter {
  public static final int POSITION_UNCHANGED = -1;
  public static final int POSITION_NONE = -2;

  private final DataSetObservable observable = new DataSetObservable();

  public abstract int getCount();

  public abstract boolean isViewFromObject(View view, Object object);

  public void startUpdate(ViewGroup container) {
    startUpdate((View) container);
  }

  public Object instantiateItem(ViewGroup container, int position) {
    return instantiateItem((View) container, position);
  }

  public void destroyItem(ViewGroup container, int position, Object object) {
    destroyItem((View) container, position, object);
  }

  public void finishUpdate(ViewGroup container) {
    finishUpdate((View) container);
  }

  public void startUpdate(View container) {
  }

  public Object instantiateItem(View container, int position) {
    throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
  }

  public void destroyItem(View container, int position, Object object) {
    throw new UnsupportedOperationException("Required method destroyItem was not overridden");
  }

  public void finishUpdate(View container) {
  }

  public Parcelable saveState() {
    return null;
  }

  public void restoreState(Parcelable state, ClassLoader loader) {
  }

  /**
   * Where the page keyed by object now stands: POSITION_UNCHANGED, POSITION_NONE when it is gone,
   * or its new position.
   */
  public int getItemPosition(Object object) {
    return POSITION_UNCHANGED;
  }

  public CharSequence getPageTitle(int position) {
    return null;
  }

  public void notifyDataSetChanged() {
    observable.notifyChanged();
  }

  void registerDataSetObserver(DataSetObserver observer) {
    observable.registerObserver(observer);
  }

  void unregisterDataSetObserver(DataSetObserver observer) {
    observable.unregisterObserver(observer);
  }
}
