/*
 * Supplies the rows of a ListView from a list of Country objects, drawing each row's flag, name
 * and four speed-limit signs. Two lists are kept: allItems holds every country, and items holds
 * the rows currently shown. filter rebuilds items from allItems by name, and setItems replaces
 * both lists. Each getView call looks up its drawables by name at runtime through the context's
 * resources. Row views are reused through a ViewHolder stored in the view's tag.
 */
package com.zallevio.speedlimits;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountriesAdapter extends BaseAdapter{

    /**
     * Rows currently shown. filter rebuilds this from allItems, so it is always a subset of
     * allItems in the same order.
     */
    private List<Country> items = new ArrayList<Country>();
    /**
     * Full set that filter searches. Only the constructor and setItems change it, so a narrowed
     * view can always be widened again.
     */
    private List<Country> allItems = new ArrayList<Country>();
    private Context context;
    private final String URI ="@drawable/";
    /**
     * Scratch field that each getView call overwrites, so it holds only the last row's reference.
     */
    private String itemUri;


    /**
     * Both lists are built as copies, so filter's clear() on items never empties the list the
     * caller passed in.
     */
    public CountriesAdapter(Context context, List<Country> items) {
        this.context = context;
        this.items = new ArrayList<Country>(items);
        this.allItems.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is the position in the current, possibly filtered, list, so a country's id changes
     * when a filter is applied.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available. The child views are looked up
        // once here and cached in the tag, so a reused row skips findViewById and goes straight to
        // getTag below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);

            ViewHolder holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.tvCountryName);
            holder.flag = convertView.findViewById(R.id.ivFlag);
            holder.maxVillage = convertView.findViewById(R.id.ivVillageSpeed);
            holder.maxRoad = convertView.findViewById(R.id.ivRoadSpeed);
            holder.maxHighway = convertView.findViewById(R.id.ivHighwaySpeed);
            holder.maxMotorway = convertView.findViewById(R.id.ivMotorwaySpeed);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Each flag must name an existing drawable. getIdentifier returns 0 for an unknown name,
        // and getDrawable(0) then throws Resources.NotFoundException.
        itemUri = URI + items.get(position).getFlag();
        int imageResource = context.getResources().getIdentifier(itemUri, null, context.getPackageName());
        Drawable res = context.getResources().getDrawable(imageResource);
        holder.flag.setImageDrawable(res);
        holder.name.setText(items.get(position).getName());

        holder.maxVillage.setImageDrawable(chooseMaxSign(items.get(position).getMaxVillage()));
        holder.maxRoad.setImageDrawable(chooseMaxSign(items.get(position).getMaxRoad()));
        holder.maxHighway.setImageDrawable(chooseMaxSign(items.get(position).getMaxHighway()));
        holder.maxMotorway.setImageDrawable(chooseMaxSign(items.get(position).getMaxMotorway()));

        return convertView;
    }


    private static class ViewHolder {

        TextView name;
        ImageView flag;
        ImageView maxVillage;
        ImageView maxRoad;
        ImageView maxHighway;
        ImageView maxMotorway;

    }

    /**
     * Maps a limit to a sign drawable by name. 0 gives the no_speed image, each multiple of ten
     * from 30 to 140 gives sign_<value>, and 1000 gives sign_130_recom. Any other number, such as
     * 45, falls to the default and shows sign_50, so a new limit needs its own case.
     */
    private Drawable chooseMaxSign(int maxSpeed) {
        int imageResource;

        switch (maxSpeed){
            case 0:
                imageResource = context.getResources().getIdentifier("@drawable/no_speed", null, context.getPackageName());
                break;
            case 30:
                imageResource = context.getResources().getIdentifier("@drawable/sign_30", null, context.getPackageName());
                break;
            case 40:
                imageResource = context.getResources().getIdentifier("@drawable/sign_40", null, context.getPackageName());
                break;
            case 50:
                imageResource = context.getResources().getIdentifier("@drawable/sign_50", null, context.getPackageName());
                break;
            case 60:
                imageResource = context.getResources().getIdentifier("@drawable/sign_60", null, context.getPackageName());
                break;
            case 70:
                imageResource = context.getResources().getIdentifier("@drawable/sign_70", null, context.getPackageName());
                break;
            case 80:
                imageResource = context.getResources().getIdentifier("@drawable/sign_80", null, context.getPackageName());
                break;
            case 90:
                imageResource = context.getResources().getIdentifier("@drawable/sign_90", null, context.getPackageName());
                break;
            case 100:
                imageResource = context.getResources().getIdentifier("@drawable/sign_100", null, context.getPackageName());
                break;
            case 110:
                imageResource = context.getResources().getIdentifier("@drawable/sign_110", null, context.getPackageName());
                break;
            case 120:
                imageResource = context.getResources().getIdentifier("@drawable/sign_120", null, context.getPackageName());
                break;
            case 130:
                imageResource = context.getResources().getIdentifier("@drawable/sign_130", null, context.getPackageName());
                break;
            case 140:
                imageResource = context.getResources().getIdentifier("@drawable/sign_140", null, context.getPackageName());
                break;
            // 1000 marks a recommended (advisory) speed instead of a fixed limit
            case 1000:
                imageResource = context.getResources().getIdentifier("@drawable/sign_130_recom", null, context.getPackageName());
                break;
            default:
                imageResource = context.getResources().getIdentifier("@drawable/sign_50", null, context.getPackageName());
                break;
        }

        return context.getResources().getDrawable(imageResource);
    }

    /**
     * Rebuilds items from the countries in allItems whose name contains the query, ignoring case
     * under the default locale. Matches keep allItems' order, and an empty query restores every
     * country. Example: "Ma" becomes "ma" and keeps names such as "Malta" and "Romania".
     */
    public void filter(String charText) {
        String query = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (query.length() == 0) {
            items.addAll(allItems);
        } else {
            for (Country c : allItems) {
                if (c.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                    items.add(c);
                }
            }
        }
        // Without this call the ListView keeps its old count and rows.
        notifyDataSetChanged();
    }

    /**
     * Swaps the whole data set, e.g. between the car and motorcycle lists. Any current query is
     * not reapplied, so every country in the new list shows until filter runs again.
     */
    public void setItems(List<Country> items) {
        this.items = new ArrayList<Country>(items);
        allItems.clear();
        allItems.addAll(items);
        notifyDataSetChanged();
    }
}
