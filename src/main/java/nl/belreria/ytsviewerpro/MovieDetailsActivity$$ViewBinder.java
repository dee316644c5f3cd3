/*
 * Connects MovieDetailsActivity's annotated view fields to the views of its layout and later
 * disconnects them. bind finds each view by id in the source, casts it into the matching field of
 * the target, and routes the cover image's clicks to OnClickImage. It returns an InnerUnbinder
 * that remembers the cover view. Calling unbind on that object removes the click listener and
 * nulls every bound field, and it may be called only once.
 */
package nl.belreria.ytsviewerpro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MovieDetailsActivity$$ViewBinder<T extends MovieDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in the source, and the description string names
    // the field and method to report in that failure. The cover view is also stored in the
    // unbinder, so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.imageViewCover, "field 'coverControl' and method 'OnClickImage'");
    target.coverControl = finder.castView(view, R.id.imageViewCover, "field 'coverControl'");
    unbinder.coverView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not call
    // OnClickImage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClickImage();
      }
    });
    view = finder.findRequiredView(source, R.id.textViewGenre, "field 'genreControl'");
    target.genreControl = finder.castView(view, R.id.textViewGenre, "field 'genreControl'");
    view = finder.findRequiredView(source, R.id.textViewSynopsis, "field 'synopControl'");
    target.synopControl = finder.castView(view, R.id.textViewSynopsis, "field 'synopControl'");
    view = finder.findRequiredView(source, R.id.textViewRating, "field 'imdbControl'");
    target.imdbControl = finder.castView(view, R.id.textViewRating, "field 'imdbControl'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'titleControl'");
    target.titleControl = finder.castView(view, R.id.textViewTitle, "field 'titleControl'");
    view = finder.findRequiredView(source, R.id.textViewQuality, "field 'qualityControl'");
    target.qualityControl = finder.castView(view, R.id.textViewQuality, "field 'qualityControl'");
    view = finder.findRequiredView(source, R.id.textViewRuntime, "field 'runtimeControl'");
    target.runtimeControl = finder.castView(view, R.id.textViewRuntime, "field 'runtimeControl'");
    view = finder.findRequiredView(source, R.id.textViewYear, "field 'yearControl'");
    target.yearControl = finder.castView(view, R.id.textViewYear, "field 'yearControl'");
    return unbinder;
  }

  /**
   * Kept as a protected factory so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MovieDetailsActivity> implements Unbinder {
    private T target;

    View coverView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after the first call, so a second unbind throws IllegalStateException
     * rather than clearing the fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the listener before the fields, using the stored coverView because
     * target.coverControl is about to be nulled.
     */
    protected void unbind(T target) {
      coverView.setOnClickListener(null);
      target.coverControl = null;
      target.genreControl = null;
      target.synopControl = null;
      target.imdbControl = null;
      target.titleControl = null;
      target.qualityControl = null;
      target.runtimeControl = null;
      target.yearControl = null;
    }
  }
}
