/*
 * Connects the filter screen's views to a FilterActivity. bind looks up each required view by id,
 * stores the four labels and the search box in the activity's fields, and gives the four changer
 * views and the search button click listeners that call the matching activity methods. The
 * returned InnerUnbinder keeps the clicked views so that unbind can clear the activity's fields
 * and remove those listeners, and it can run only once.
 */
package nl.belreria.ytsviewerpro;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field or method in ButterKnife's error if the layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.QualityText, "field 'qualityText'");
    target.qualityText = finder.castView(view, R.id.QualityText, "field 'qualityText'");
    view = finder.findRequiredView(source, R.id.RatingText, "field 'ratingText'");
    target.ratingText = finder.castView(view, R.id.RatingText, "field 'ratingText'");
    view = finder.findRequiredView(source, R.id.GenreText, "field 'genreText'");
    target.genreText = finder.castView(view, R.id.GenreText, "field 'genreText'");
    view = finder.findRequiredView(source, R.id.SortText, "field 'sortText'");
    target.sortText = finder.castView(view, R.id.SortText, "field 'sortText'");
    view = finder.findRequiredView(source, R.id.searchQueryText, "field 'searchQuery'");
    target.searchQuery = finder.castView(view, R.id.searchQueryText, "field 'searchQuery'");
    view = finder.findRequiredView(source, R.id.QualityChanger, "method 'quality'");
    // Kept so unbind can later remove this listener; unbind dereferences all five of these views.
    unbinder.qualityChangerView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.quality();
      }
    });
    view = finder.findRequiredView(source, R.id.RatingChanger, "method 'rating'");
    unbinder.ratingChangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.rating();
      }
    });
    view = finder.findRequiredView(source, R.id.GenreChanger, "method 'genre'");
    unbinder.genreChangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.genre();
      }
    });
    view = finder.findRequiredView(source, R.id.SortChanger, "method 'sort'");
    unbinder.sortChangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.sort();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonSearch, "method 'search'");
    unbinder.buttonSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.search();
      }
    });
    // The caller keeps this unbinder and calls unbind when the bindings are no longer wanted.
    return unbinder;
  }

  /**
   * A hook that a subclass can override to supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FilterActivity> implements Unbinder {
    /**
     * Also serves as the once-only flag: unbind sets it to null after clearing the fields.
     */
    private T target;

    View qualityChangerView;

    View ratingChangerView;

    View genreChangerView;

    View sortChangerView;

    View buttonSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call to unbind lands here because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.qualityText = null;
      target.ratingText = null;
      target.genreText = null;
      target.sortText = null;
      target.searchQuery = null;

      // Removing the listeners drops the anonymous classes that hold the activity as target.
      qualityChangerView.setOnClickListener(null);
      ratingChangerView.setOnClickListener(null);
      genreChangerView.setOnClickListener(null);
      sortChangerView.setOnClickListener(null);
      buttonSearchView.setOnClickListener(null);
    }
  }
}
