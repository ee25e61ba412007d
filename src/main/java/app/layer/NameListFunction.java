/*
 * Guava function that maps a place to a list of font keys, one per tag, each using the tag font.
 */
package app.layer;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.googlenav.Place;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;

import java.util.List;
import java.util.Set;

class NameListFunction implements Function {
	final DetailsLayer owner;

	NameListFunction(DetailsLayer owner) {
		this.owner = owner;
	}

	/**
	 * The untyped entry point casts to Place, so any other input throws ClassCastException.
	 */
	@Override
	public Object apply(Object review) {
		return apply((Place) review);
	}

	public Iterable apply(Place review) {
	  List ret = Lists.newArrayList();
	  // The list follows the tag set's iteration order; an empty set gives an empty list.
	  for (String s : (Set<String>) review.getTags()) {
	    ret.add(new FontKey(s, TextFormatter.TAG_FONT));
	  }
	  return ret;
	}
}
