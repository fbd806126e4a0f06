/*
 * Fixed tables of the built-in family members, plus helpers that map a member name to drawables
 * and build display text from member lists. names and flags are parallel arrays read by index.
 * FamilyCityPopup seeds one member per entry and uses flags as the sex value; FamilyCityUploader
 * derives upload ids from names.length. Each of the four icon lookups builds a name-to-drawable
 * map and returns a default drawable for any other name, custom members included.
 */
package com.ralrazo.UI1.weather.family;

import com.nd.calendar.model.CityWeather;

import com.ralrazo.UI1.R;
import java.util.HashMap;
import java.util.List;

public class FamilyRelationUtil {

	public static String[] names = new String[]{
	        "奶奶",
	        "爷爷",
	        "女儿",
	        "儿子",
	        "老婆",
	        "老公",
	        "老妈",
	        "老爸"
	};
	/**
	 * Index-aligned with names: the seeding loop reads flags[i] for each names[i], so both arrays
	 * must keep the same length.
	 */
	public static String[] flags = new String[]{
		"0",
		"1",
		"0",
		"1",
		"0",
		"1",
		"0",
		"1"
	};


	 /**
	  * Fallback for getRelationIcon. defaultIconAlt, defaultIconSecond and defaultIconThird are
	  * the fallbacks for getRelationIconDefault, getRelationIconAlt and getRelationIconGroup.
	  */
	 public static int defaultIcon = R.drawable.family_icon_default;
	public static int defaultIconAlt = R.drawable.family_icon_default_normal;

	public static int defaultIconSecond = R.drawable.family_icon_default_small;

	public static int defaultIconThird = R.drawable.family_icon_default_selected;
	public static int defaultIconFourth = R.drawable.family_icon_default_4;
	public static int defaultIconFifth = R.drawable.family_icon_default_5;

	public static int defaultIconSixth = R.drawable.family_icon_default_6;

	public static int getRelationIcon(String relation) {
		// The map is rebuilt on every call. It indexes names from names.length - 1 down to
		// names.length - 8, so names must hold at least eight entries, or this throws
		// ArrayIndexOutOfBoundsException.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put(names[names.length - 1], R.drawable.family_icon_laoba);
		map.put(names[names.length - 2], R.drawable.family_icon_laoma);
		map.put(names[names.length - 3], R.drawable.family_icon_laogong);
		map.put(names[names.length - 4], R.drawable.family_icon_laopo);
		map.put(names[names.length - 5], R.drawable.family_icon_erzi);
		map.put(names[names.length - 6], R.drawable.family_icon_nver);
		map.put(names[names.length - 7], R.drawable.family_icon_yeye);
		map.put(names[names.length - 8], R.drawable.family_icon_nainai);

		if (map.containsKey(relation)) {
	        return map.get(relation);
        } else {
			return defaultIcon;
		}

	}

	/**
	 * Each name is followed by one space, the last one included, so a non-empty result ends with a
	 * space. An empty list gives an empty string.
	 */
	public static String joinNames(List<CityWeather> cities) {
		StringBuffer buffer = new StringBuffer();
		for (CityWeather city:cities){
			buffer.append(city.getName()+" ");
		}

	 return  buffer.toString();
	}


	/**
	 * Starts from the last member's name, or its label if the name is empty, so relations must not
	 * be empty. With isFromAlarm, text longer than four characters becomes its first four
	 * characters plus "...".
	 */
	public static String getDisplayName(List<CityWeather> relations, Boolean isFromAlarm) {

		int end = relations.size() - 1;
		CityWeather c = relations.get(end);
		String pattern = "";
            pattern = c.getName();
            if (pattern.equals("")) {
				pattern = c.getLabel();
			}
		if (pattern.length() > 4 && isFromAlarm) {
			pattern = pattern.substring(0,4)+"...";
		}
		// With more than one member, the names are joined and searched as one string, so a custom
		// name that contains a built-in entry also matches. Both parent entries are checked first,
		// then both child entries. Each case gives a pair word, with the suffix added when there
		// are more than two members. Otherwise the suffix is appended to the single-member text.
		if (relations.size() > 1){
			StringBuffer buffer = new StringBuffer();
			for (CityWeather item : relations) {
				buffer.append(item.getName());
			}
			String allNames = buffer.toString();
			if (allNames.contains("老爸") && allNames.contains("老妈")){
				if (relations.size() > 2) {
					pattern = "爸妈等" ;
				} else {
					pattern = "爸妈";
				}
			} else if (allNames.contains("儿子") && allNames.contains("女儿")){
				if (relations.size() > 2) {
					pattern = "儿女等";
				} else {
					pattern = "儿女";
				}
			} else {
			 pattern = pattern + "等";
            }
		}
		return pattern;
	}

	/**
	 * Same as getDisplayName without the four-character cut.
	 */
	public static String getShortDisplayName(List<CityWeather> selectedRelations) {
		return getDisplayName(selectedRelations, false);
	}

	public static int getRelationIconAlt(String relation) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put(names[names.length - 1], R.drawable.family_icon_small_laoba);
		map.put(names[names.length - 2], R.drawable.family_icon_small_laoma);
		map.put(names[names.length - 3], R.drawable.family_icon_small_laogong);
		map.put(names[names.length - 4], R.drawable.family_icon_small_laopo);
		map.put(names[names.length - 5], R.drawable.family_icon_small_erzi);
		map.put(names[names.length - 6], R.drawable.family_icon_small_nver);
		map.put(names[names.length - 7], R.drawable.family_icon_small_yeye);
		map.put(names[names.length - 8], R.drawable.family_icon_small_nainai);

		if (map.containsKey(relation)) {
	        return map.get(relation);
        } else {
			return defaultIconSecond;
		}
	}


	/**
	 * Used by FamilyGridAdapter for selected cells.
	 */
	public static int getRelationIconGroup(String relation) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put(names[names.length - 1], R.drawable.family_icon_selected_laoba);
		map.put(names[names.length - 2], R.drawable.family_icon_selected_laoma);
		map.put(names[names.length - 3], R.drawable.family_icon_selected_laogong);
		map.put(names[names.length - 4], R.drawable.family_icon_selected_laopo);
		map.put(names[names.length - 5], R.drawable.family_icon_selected_erzi);
		map.put(names[names.length - 6], R.drawable.family_icon_selected_nver);
		map.put(names[names.length - 7], R.drawable.family_icon_selected_yeye);
		map.put(names[names.length - 8], R.drawable.family_icon_selected_nainai);

		if (map.containsKey(relation)) {
	        return map.get(relation);
        } else {
			return defaultIconThird;
		}
	}

	/**
	 * Used by FamilyGridAdapter for unselected cells.
	 */
	public static int getRelationIconDefault(String relation) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put(names[names.length - 1], R.drawable.family_icon_normal_laoba);
		map.put(names[names.length - 2], R.drawable.family_icon_normal_laoma);
		map.put(names[names.length - 3], R.drawable.family_icon_normal_laogong);
		map.put(names[names.length - 4], R.drawable.family_icon_normal_laopo);
		map.put(names[names.length - 5], R.drawable.family_icon_normal_erzi);
		map.put(names[names.length - 6], R.drawable.family_icon_normal_nver);
		map.put(names[names.length - 7], R.drawable.family_icon_normal_yeye);
		map.put(names[names.length - 8], R.drawable.family_icon_normal_nainai);

		if (map.containsKey(relation)) {
	        return map.get(relation);
        } else {
			return defaultIconAlt;
		}
	}
}
