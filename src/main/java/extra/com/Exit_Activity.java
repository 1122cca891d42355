/*
 * Exit screen that can also list other apps: when MainActivity.appInfoList has entries,
 * ExitGridAdapter fills the grid with each entry's icon, name and install image, and tapping a
 * cell opens the store page for that entry's link value. The yes button closes the app's
 * activities, no restarts MainActivity in a cleared task, rate calls NetworkUtils.rateApp, and the
 * privacy text opens a web page. The adapter and both click listeners read the same static list by
 * position, so cells and taps only line up while that list is unchanged.
 */
package extra.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynozo.diwali.MainActivity;
import com.cynozo.diwali.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynozo.srickers.wastickerapps.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class Exit_Activity extends Activity {
    private TextView noButton, yesButton, rateButton;
    /**
     * Holds this activity so the rate listener can pass it to NetworkUtils.rateApp from inside its
     * anonymous class.
     */
    Context context = this;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout);

        yesButton = findViewById(R.id.btnyes);
        noButton = findViewById(R.id.btnno);
        rateButton = findViewById(R.id.rateus);
        ListView listView = findViewById(R.id.list_exit);
        GridView gridView = findViewById(R.id.gridView1);

        TextView privacy = findViewById(R.id.privacypolicy);
        // Runs for touch events rather than clicks; returning false leaves each event unconsumed,
        // so the view's own handling still sees it.
        privacy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://privacy-policy.example/"));
                startActivity(intent);
                return false;
            }
        });

        // A non-empty list shows the grid and hides the list view; an empty one hides the grid. If
        // appInfoList is null, size() throws, the catch swallows it, and both views keep the
        // visibility the layout gave them.
        try {
            if(MainActivity.appInfoList.size() > 0){
                listView.setVisibility(View.GONE);
                gridView.setAdapter(new ExitGridAdapter(this,MainActivity.appInfoList));
            } else {
                gridView.setVisibility(View.GONE);
            }
        }catch (Exception e){}


        // position indexes MainActivity.appInfoList directly, the same list the grid adapter reads. A
        // market: URI needs an app that handles it; without one, ActivityNotFoundException is
        // caught and only a toast is shown.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Uri uri = Uri.parse("market://details?id=" + MainActivity.appInfoList.get(position).get(MainActivity.linkKey).toString());
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Exit_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tries a market: URI first, with the entry's link value as the id parameter. If
                // no app handles it, the web store page for the same id is opened instead and a
                // toast is shown.
                try {

                    Uri uri = Uri.parse("market://details?id=" + MainActivity.appInfoList.get(position).get(MainActivity.linkKey).toString());
                    Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                    startActivity(goToMarket);



                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.appInfoList.get(position).get(MainActivity.linkKey).toString());
                    Intent goToMarket1 = new Intent("android.intent.action.VIEW", uri);
                    startActivity(goToMarket1);

                    Toast.makeText(Exit_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener(){
            @SuppressLint("NewApi")
            public void onClick(View v) {
                try {
                    // finishAffinity exists only from API 16 (Jelly Bean), which is why NewApi is
                    // suppressed; older devices end the process with System.exit instead. On newer
                    // ones it finishes this activity and those below it in the task with the same
                    // affinity.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        System.exit(0);
                        finish();
                    } else {
                        finishAffinity();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        noButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Exit_Activity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, this one
                    // included, and starts MainActivity as the new root, so back from it does not
                    // return here.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        rateButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                NetworkUtils.rateApp(context);
            }
        });

    }

    /**
     * Binds each map in items to one grid cell, reading icon, install image and name by
     * MainActivity's keys. getItem and getItemId return fixed values, so click handlers index the
     * list by position themselves.
     */
    public final class ExitGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<HashMap<String, String>> items;
        private HashMap<String, String> currentItem = new HashMap<String, String>();
        private Context context;

        public ExitGridAdapter(Context context, ArrayList<HashMap<String, String>> items) {
            super();
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call and ignores convertView, so no cell is reused; the
            // ViewHolder lint warning is suppressed for that reason.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.exit_item_grid, parent, false);

            try {
                // currentItem is a field overwritten on each call, so it only refers to the cell
                // being built at that moment.
                currentItem = items.get(position);
                String imgIcon = currentItem.get(MainActivity.iconKey);
                String imgInstall = currentItem.get(MainActivity.downloadButtonKey);



                ImageView ivPic = convertView.findViewById(R.id.appicon1);
                ImageView imgInst = convertView.findViewById(R.id.imgInstall);


                TextView appNameText = convertView.findViewById(R.id.appname1);
                appNameText.setText(currentItem.get(MainActivity.nameKey));
                // A TextView must be selected for a marquee to scroll, so this lets long names
                // scroll if the layout sets marquee ellipsizing.
                appNameText.setSelected(true);
                // Glide loads both images asynchronously from the stored strings; the launcher
                // icon and the empty drawable show while they load.
                Glide.with(context).load(imgIcon).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(ivPic);
                Glide.with(context).load(imgInstall).apply(new RequestOptions().placeholder(R.drawable.empty)).into(imgInst);

            }catch (Exception e) {
            }

            // Any exception while filling the cell is swallowed, and the cell is returned as far
            // as it got.
            return convertView;
        }
    }

    /**
     * Back is swallowed, so leaving this screen takes the yes or no button or one of the links.
     */
    @Override
    public void onBackPressed() {
        // do nothing.
    }
}
