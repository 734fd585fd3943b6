/*
 * Turns a flat list of daily wind averages into a sectioned RecyclerView list. The constructor
 * splits the list wherever spotFriendlyUrl changes and adds, per spot, a header row holding the
 * spot name as HTML and a data row pointing at that spot's first entry. onBindViewHolder renders
 * headers as styled text and fills a data row's four containers with one cell per day, then sets
 * SuperSLiM params so both rows of a spot form one section. onViewRecycled empties those
 * containers, which lets the next bind rebuild them. Tapping a data row opens SpotActivity, and
 * its long-press menu removes the spot or opens weather maps.
 */
package com.dalnedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnedex.R;
import com.dalnedex.activities.SpotActivity;
import com.dalnedex.activities.WeatherMapsActivity;
import com.dalnedex.events.WindWatchNotifier;
import com.dalnedex.models.LiteSpot;
import com.dalnedex.models.WindDailyAverage;
import com.dalnedex.models.WindWatchSpot;
import com.dalnedex.models.WindWatchSpot_Table;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.UnitConverter;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.List;

public final class WindWatchAdapter extends RecyclerView.Adapter<WindWatchViewHolder> {
    /**
     * Kept as the caller's list, not copied. Data rows store indices into it, so changing it after
     * construction breaks the row-to-day mapping.
     */
    private final List<WindDailyAverage> dailyAverages;
    /**
     * Two rows per spot, header first; the order of this list defines the adapter positions.
     */
    private final List<ListRow> rows;
    private final int columnCount;
    private final Typeface iconTypeface;
    private final Typeface textTypeface;
    private final String arrowText;
    private final String windUnit;
    private final String tempUnit;

    /**
     * Base cell text size in sp, shared by all instances. Wind and weather cells use it as is,
     * direction arrows 4 sp larger and temperatures 3 sp smaller (18 and 11 with the base of 14).
     */
    private static int baseTextSize = 14;

    public WindWatchAdapter(Context context, List<WindDailyAverage> dailyAverages, int columnCount) {
        this.iconTypeface = com.dalnedex.util.FontManager.getFontAwesomeTypeface(context.getAssets());
        this.textTypeface = com.dalnedex.util.FontManager.getWeatherIconsTypeface(context.getAssets());
        this.dailyAverages = dailyAverages;
        this.arrowText = context.getString(R.string.fa_long_arrow_down);
        this.columnCount = columnCount;
        int count = 0;
        String curName = null;
        // This is only an initial capacity and the list grows as needed, but a columnCount of 0
        // throws ArithmeticException here.
        this.rows = new ArrayList<>(dailyAverages.size() / columnCount);
        this.windUnit = PreferencesManager.getInstance(context).getWindSpeed();
        this.tempUnit = PreferencesManager.getInstance(context).getTemperature();

        for (int pos = 0; pos < this.dailyAverages.size(); pos++) {
            // curName starts null, so the first entry always opens a section, and spotFriendlyUrl
            // must be non-null. Entries must be grouped by spot, because a spot that reappears
            // later starts a second section. For URLs a,a,a,b,b,b with columnCount 3, the rows are
            // header(offset 0), data(offset 0, index 0), header(offset 2), data(offset 2, index
            // 3).
            if (!dailyAverages.get(pos).spotFriendlyUrl.equals(curName)) {
                curName = dailyAverages.get(pos).spotFriendlyUrl;

                // header and data row share the header's position as section start
                String spotName = "<b><font color=\"#f2f2f2\">" + dailyAverages.get(pos).spotName + "</font></b>";
                rows.add(new ListRow(spotName,
                        true, count, -1));
                rows.add(new ListRow(null,
                        false, count, pos));
                // count advances by the two rows just added, so it always equals the adapter
                // position of the next header.
                count += 2;
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Headers are type 1 and data rows type 0. onCreateViewHolder maps these to
        // ForecastItemType values, which is what the holder stores.
        return rows.get(position).isHeader ? 1 : 0;
    }

    @Override
    public final WindWatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wind_watch_list_header_item, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wind_watch_list_data_item, parent, false);
        }

        return new WindWatchViewHolder(v, viewType == 1 ? ForecastItemType.HEADER : ForecastItemType.DATA);
    }

    @Override
    public final void onViewRecycled(WindWatchViewHolder holder) {
        super.onViewRecycled(holder);
        // reset
        if (holder.viewType == ForecastItemType.DATA) {
            holder.rowContainer.setOnClickListener(null);
            holder.rowContainer.setOnCreateContextMenuListener(null);
            holder.windContainer.removeAllViews();
            holder.windDirContainer.removeAllViews();
            holder.tempContainer.removeAllViews();
            holder.weatherContainer.removeAllViews();
        }
    }

    @Override
    public final void onBindViewHolder(WindWatchViewHolder holder, int position) {
        ListRow row = this.rows.get(position);
        View itemView = holder.itemView;

        // A data row is built only while its windContainer is empty, so a holder bound again
        // without being recycled keeps its existing cells and listeners. It reads columnCount
        // averages starting at row.dataIndex, so each spot needs at least that many entries;
        // reading past the end of the list makes subList throw IndexOutOfBoundsException.
        if (holder.viewType == ForecastItemType.HEADER) {
            String title = row.text;
            holder.textView.setText(Html.fromHtml(title));
        } else if (0 == holder.windContainer.getChildCount()) {
            // the day columns are only built while the holder is empty
            List<WindDailyAverage> dayAverage = dailyAverages.subList(row.dataIndex, row.dataIndex + columnCount);

            // add wind views
            addWindViews(holder.windContainer, dayAverage);

            // add wind dir views
            addWindDirectionViews(holder.windDirContainer, dayAverage);

            // add weather views
            addWeatherViews(holder.weatherContainer, dayAverage);

            // add temperature views
            addTemperatureViews(holder.tempContainer, dayAverage);

            final Context context = holder.rowContainer.getContext();
            // The first day is used only for its spotFriendlyUrl, which every day of the section
            // shares.
            final WindDailyAverage average = dayAverage.get(0);
            // spot click listener
            holder.rowContainer.setOnClickListener(new OpenSpotListener(context, average));
            // long click menu
            holder.rowContainer.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
                    menu.add(R.string.remove_from_wind_watch)
                            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                // Runs the query chain started by AppHelper.delete on
                                // WindWatchSpot, filtered on the spot's friendlyUrl. It closes the
                                // Cursor when one comes back, then sends the URL and DELETE to the
                                // notifier; returning true marks the menu click as handled.
                                @Override
                                public final boolean onMenuItemClick(MenuItem item) {
                                    // stop wind watching
                                    Cursor cursor = AppHelper.delete(WindWatchSpot.class)
                                            .a(WindWatchSpot_Table.friendlyUrl.a(average.spotFriendlyUrl))
                                            .e();
                                    if (null != cursor) {
                                        cursor.close();
                                    }
                                    WindWatchNotifier.instance.notifyWindChanged(average.spotFriendlyUrl, "DELETE");

                                    return true;
                                }
                            });
                    menu.add(R.string.open_in_weather_maps)
                            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public final boolean onMenuItemClick(MenuItem item) {
                                    // The spot is queried when the item is chosen, not at bind
                                    // time, and passed as a LiteSpot under the same extra key
                                    // OpenSpotListener uses.
                                    Intent intent = new Intent(context, WeatherMapsActivity.class);
                                    intent.putExtra("com.dalnedex.SPOT", (LiteSpot) AppHelper.select()
                                            .a(WindWatchSpot.class)
                                            .a(WindWatchSpot_Table.friendlyUrl.a(average.spotFriendlyUrl))
                                            .c());
                                    context.startActivity(intent);

                                    return true;
                                }
                            });
                }
            });
        }

        // This runs on every bind, for headers too and also when the cells were kept.
        // setFirstPosition gets row.offset, the header's position, so a header and its data row
        // share one linear section.
        LayoutManager.LayoutParams flexibleLayputParams = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        flexibleLayputParams.sectionManagerKind = LinearSLM.ID;
        flexibleLayputParams.setFirstPosition(row.offset);
        itemView.setLayoutParams(flexibleLayputParams);
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    private void addWindViews(ViewGroup view, List<WindDailyAverage> dayAverage) {
        for (int k = 0; k < dayAverage.size(); k++) {
            TextView tv = new TextView(view.getContext());
            // Width 0 with weight 1 splits the row evenly among the days, for example a seventh
            // each for 7 days. Every helper below uses the same params, so the four strips line up
            // column by column.
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize);
            tv.setMaxLines(1);
            tv.setGravity(Gravity.CENTER);
            // The background color follows the day's wind speed, and the text is that speed in the
            // unit read from preferences at construction.
            tv.setBackgroundColor(AppHelper.getWindSpeedColor(dayAverage.get(k).wind));
            tv.setText(UnitConverter.formatSpeed(this.windUnit, dayAverage.get(k).wind, false));
            view.addView(tv);
        }
    }

    private void addWindDirectionViews(ViewGroup view, List<WindDailyAverage> dayAverage) {
        for (int k = 0; k < dayAverage.size(); k++) {
            TextView tv = new TextView(view.getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize + 4);
            tv.setText(arrowText);
            tv.setTypeface(iconTypeface);
            tv.setGravity(Gravity.CENTER);
            // The down-arrow glyph is turned clockwise by windDir degrees, so 0 points down and 90
            // points left.
            tv.setRotation(dayAverage.get(k).windDir);
            view.addView(tv);
        }
    }

    private void addTemperatureViews(ViewGroup view, List<WindDailyAverage> dayAverage) {
        for (int k = 0; k < dayAverage.size(); k++) {
            TextView tv = new TextView(view.getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize - 3);
            tv.setMaxLines(1);
            tv.setGravity(Gravity.CENTER);
            double temp = dayAverage.get(k).meanTemp;
            // The value and its unit symbol both follow tempUnit, which is read once in the
            // constructor, so a preference change needs a new adapter.
            tv.setText(UnitConverter.formatTemperature(this.tempUnit, temp) + UnitConverter.getTemperatureUnitSymbol(this.tempUnit));
            view.addView(tv);
        }
    }

    private void addWeatherViews(ViewGroup view, List<WindDailyAverage> dayAverage) {
        for (int k = 0; k < dayAverage.size(); k++) {
            TextView tv = new TextView(view.getContext());
            WindDailyAverage day = dayAverage.get(k);
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize);
            tv.setText(AppHelper.getWeatherIconCode(6, 18, day.cloudCover, day.getRain(), day.getSnow(), false, 12));
            // The glyph code is drawn with textTypeface, the typeface the constructor loads
            // through getWeatherIconsTypeface.
            tv.setTypeface(textTypeface);
            tv.setGravity(Gravity.CENTER);
            view.addView(tv);
        }
    }

    /**
     * Keeps the context and the average from bind. The WindWatchSpot is queried only on tap and
     * sent to SpotActivity as a LiteSpot.
     */
    private final class OpenSpotListener implements View.OnClickListener {
        private Context context;
        private WindDailyAverage average;

        OpenSpotListener(Context context, WindDailyAverage average) {
            this.context = context;
            this.average = average;
        }

        @Override
        public final void onClick(View v) {
            Intent intent = new Intent(context, SpotActivity.class);
            intent.putExtra("com.dalnedex.SPOT", (LiteSpot) AppHelper.select()
                    .a(WindWatchSpot.class)
                    .a(WindWatchSpot_Table.friendlyUrl.a(average.spotFriendlyUrl))
                    .c());
            context.startActivity(intent);
        }
    }

    /**
     * Headers carry the HTML title and a dataIndex of -1. Data rows carry null text and the index
     * of their spot's first entry. In both, offset is the adapter position of the spot's header.
     */
    private static final class ListRow {
        public String text;
        boolean isHeader;
        int dataIndex;
        int offset;

        ListRow(String text, boolean isHeader, int offset, int dataIndex) {
            this.isHeader = isHeader;
            this.text = text;
            this.offset = offset;
            this.dataIndex = dataIndex;
        }
    }
}
