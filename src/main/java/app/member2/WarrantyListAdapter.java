/*
 * Binds a JSONArray of warranty cards to RecyclerView rows that show a name and a date. Rows
 * alternate pink at even positions and white at odd ones. Each row view carries its card's JSON
 * text as a tag. Tapping the row copies that text into WarrantyDetailFragment.detailJson and opens
 * the detail tab through UserMainFragment.addTab. A null array is replaced by an empty one, so the
 * list then has no rows.
 */
package app.member2;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonHelper;
import app.util.ViewType;
import tw.com.kingcomeglasses.R;

public class WarrantyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>	{

	public JsonHelper jsonHelper = new JsonHelper();

	public LayoutInflater inflater;
	public Activity activity;

	/**
	 * Overwritten on every bind, so it holds the date of the last row bound, not of any particular
	 * row.
	 */
	public String date = "";

	//以json array儲存保固卡資訊
	public JSONArray warranties = new JSONArray();

	/**
	 * Holder for one row: the whole item view (the click target and tag holder), the row layout
	 * whose background alternates, and the two labels.
	 */
	public class WarrantyViewHolder extends RecyclerView.ViewHolder{

		public View card;
		public LinearLayout row;
		public TextView nameText, dateText;

		public WarrantyViewHolder(@NonNull View itemView) {
			super(itemView);
			this.card = itemView;

			row = itemView.findViewById(R.id.ll_item);
			nameText = itemView.findViewById(R.id.tv_s_name);
			dateText = itemView.findViewById(R.id.tv_s_date);

		}

	}

	public WarrantyListAdapter(Activity activity, JSONArray warranties) {

		this.activity = activity;
		this.warranties = warranties;

		if (this.warranties == null) {
			this.warranties = new JSONArray();
		}

		inflater = LayoutInflater.from(activity);

	}

	//傳回保固卡總數
	@Override
	public int getItemCount() {

		// Also covers warranties being set to null after construction, since the field is public.
		if (warranties == null) warranties = new JSONArray();

		return warranties.length();

	}

	//依序取得itemview類型
	@Override
	public int getItemViewType(int position) {

		// Every position gets the same type, so onCreateViewHolder never needs to branch on
		// viewType.
		int viewType = ViewType.ITEM;

		Log.e("getItemViewType", "" + position);

		return viewType;

	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof WarrantyListAdapter.WarrantyViewHolder) {

			WarrantyListAdapter.WarrantyViewHolder viewHolder = (WarrantyListAdapter.WarrantyViewHolder)holder;

			try {

				JSONObject warranty = warranties.getJSONObject(position);

				date = jsonHelper.getString(warranty, "s_date");

				String cardName = jsonHelper.getString(warranty, "s_name");

				viewHolder.nameText.setText(cardName);
				viewHolder.dateText.setText(date);

				// JSONObject's string form serialises the whole card, so the detail page can
				// rebuild it from this tag.
				viewHolder.card.setTag("" + warranty);

				viewHolder.card.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// The tag is read from the clicked view at tap time, so a recycled row
						// opens the card it was most recently bound to.
						WarrantyDetailFragment.detailJson = "" + view.getTag();
						UserMainFragment.addTab(WarrantyDetailFragment.class, "WARRANT_DETAIL");

					}
				});

                // For example, positions 0, 2 and 4 get pink and positions 1 and 3 get white.
                if(position % 2 == 0) {
                    viewHolder.row.setBackgroundColor(activity.getResources().getColor(R.color.pink));
                } else {
                    viewHolder.row.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }


			} catch (JSONException e) {
				// If an element is not a JSON object, the throw comes before setText, so the row
				// keeps whatever its recycled holder showed before.
				e.printStackTrace();
			}

		}

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View view = inflater.inflate(R.layout.item_warrant_card_list, parent, false);
		return new WarrantyViewHolder(view);

	}

}
