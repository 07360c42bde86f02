/*
 * Runs one word puzzle per launch. It loads the next unsolved word from a database and shows an
 * answer row with some letters already filled in. Below it sits a 14-tile letter pool holding the
 * word's letters plus random filler letters, and taps move letters between the two grids. After
 * every change, the answer row, the pool, the lists of filled and free positions and the per-slot
 * source index are each written to their own SharedPreferences file, so onCreate can rebuild an
 * unfinished puzzle exactly. Coins pay for letter hints and riddle reveals; they are earned by
 * solving and by rewarded video ads, and live in a static field backed by a preferences file. A
 * solve records progress, wipes the saved state and shows a result dialog, and an interstitial
 * loaded on every third puzzle either restarts this activity or opens the finish screen when it is
 * closed.
 */
package com.fenvidor.game.makeword;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.fenvidor.game.makeword.library.CoinDialogueBuild;
import com.fenvidor.game.makeword.library.DataBaseHelper;
import com.fenvidor.game.makeword.library.DialogueBuild;
import com.fenvidor.game.makeword.library.ExpandableGridview;
import com.fenvidor.game.makeword.library.RateApp;
import com.fenvidor.game.makeword.library.TextAdapter;
import com.fenvidor.game.makeword.library.ValidateInput;

import java.util.ArrayList;
import java.util.Random;

public class WordActivity extends Activity {

    Context context;
    FrameLayout adContainerView;
    LinearLayout headerimagelay ;
    TextView availablecoinText ;
    /**
     * Answer-slot indices that currently hold a letter. It is static, so it outlives this instance
     * and must be cleared in onCreate before it is rebuilt from preferences.
     */
    public static ArrayList<Integer> posToFill = new ArrayList<>();
    /**
     * Answer-slot indices that are locked against removal by a tap. These are the pre-shown letter
     * positions of a fresh puzzle plus every slot a hint has targeted.
     */
    public static ArrayList<Integer> ansHintIndex = new ArrayList<>();
    LinearLayout hintadbtnlay ;
    ImageView hintbtn ;
    ImageView viewadsbtn ;
    TextView runningPuzzleTxt ;
    TextView puzzleImg ;
    ExpandableGridview ansWordGridView ;
    ExpandableGridview ansAlfaView ;
    ImageView gethintriddlebtn ;

    //base size of mobile on which UI is designed.
    float baseDeviceHeight = 683.4286f ;
    float baseDeviceWidth = 411.42856f ;
    /**
     * Index of the leftmost blank answer slot. It is recomputed by scanning before each placement
     * and read right after the scan.
     */
    int ansFillIndex = 0 ;
    /**
     * For each answer slot, the pool index its letter came from, so removing the letter can put it
     * back in the same tile. It is set to -1 once the letter has been returned.
     */
    int[] indexOutFromAlfa ;
    /**
     * Pool indices that still hold a letter. A fresh puzzle starts with all of 0 to 13, and it is
     * kept as the mirror of posToFill as letters move.
     */
    public static ArrayList<Integer> alphaPosToFill = new ArrayList<>();
    /**
     * isCompleted is true once no answer slot is blank, and isAnsRight is true once the full row
     * also equals the word. Both are passed to each new TextAdapter, and isAnsRight blocks further
     * taps.
     */
    boolean isCompleted = false ;
    boolean isAnsRight = false ;
    /**
     * Static balance shared by all instances. It is reloaded from the "coinKey" preference in
     * onCreate and written back after every change.
     */
    static long coin = 0 ;
    public SharedPreferences coinSharedPref,ansStringArrayShared,ansAlfaArrayShared,ansHintIndexShared,posToFillShared,
            alphaPosToFillShared,indexOutFromAlfaShared,isRiddleHintActive;
    /**
     * Price of one letter hint (hintCoin) and of revealing the riddle text (hintRiddleCoin). A
     * purchase is allowed when the balance minus the price is not negative, so the exact price is
     * enough.
     */
    final long hintCoin = 10 ;
    final long hintRiddleCoin = 15 ;
    /**
     * Set when the user asks for a rewarded ad that has not loaded yet. The load callback then
     * shows a toast once and clears the flag.
     */
    public boolean isAdLoadedAfterBtn = false ;

    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //clearing existing data to avoid array index mismatch
        posToFill.clear();
        alphaPosToFill.clear();
        ansHintIndex.clear();
        setContentView(R.layout.activity_word);

        // Initializes the Mobile Ads SDK with the app ID before the rewarded, interstitial and
        // banner objects below are created and loaded.
        MobileAds.initialize(getApplicationContext(),  getString(R.string.admob_app_id));

        context = this;
        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();

        // The interstitial is created on every launch, but a load request is only sent for every
        // third puzzle, further down in onCreate.
        mInterstitialAd = new InterstitialAd(this) ;
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // This request object is used only for the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();

        /*-----------------setting up adaptive banner-------------------------------------*/
        adContainerView = findViewById(R.id.ad_view_container);
        // Create the AdView.
        adView = new AdView(this);
        // Set the ad unit ID.
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        // Add the AdView to the view hierarchy.
        adContainerView.addView(adView);
        // Kickoff a banner ad request.
        loadBanner();

        /*-----------------setting up adaptive banner complete-------------------------------------*/

        final DataBaseHelper myDb = new DataBaseHelper(this,"wordmarshal.db","wordmain") ;
        // myDb supplies the total word count and the puzzle record. myDbRMS supplies the ID of the
        // last completed puzzle and is updated when a puzzle is solved.
        final DataBaseHelper myDbRMS = new DataBaseHelper(this,"wordmarshalperm.db","") ;

        final int totalWord = myDb.getWordCount() ;
        myDb.getCompletedWordCount() ;
        // The puzzle to show is the one after the last completed. For example, a stored completed
        // ID of 4 loads puzzle 5.
        final int nextPuzzleID = myDbRMS.getCompletedWordID()+1 ;
        PuzzleWord pzl = myDb.getWord(nextPuzzleID) ;
        // Comma-separated 1-based positions of the letters to show up front. It is only used when
        // no saved answer exists.
        final String lettersToDisplay = pzl.getLettersToDisplay() ;
        //app launch check to show rateapp
        RateApp.app_launched(this);

        // coin part
        coinSharedPref = getSharedPreferences("coinpref", Context.MODE_PRIVATE);
        // A first run with no saved balance starts at 150 coins.
        coin = coinSharedPref.getLong("coinKey",150) ;

        // Each piece of in-progress puzzle state has its own preferences file, each using a key
        // equal to its file name. All of them are reset once the puzzle is solved.
        ansStringArrayShared = getSharedPreferences("ansStringArrayShared", Context.MODE_PRIVATE);
        ansAlfaArrayShared = getSharedPreferences("ansAlfaArrayShared", Context.MODE_PRIVATE);
        ansHintIndexShared = getSharedPreferences("ansHintIndexShared", Context.MODE_PRIVATE);
        posToFillShared = getSharedPreferences("posToFillShared", Context.MODE_PRIVATE);
        alphaPosToFillShared = getSharedPreferences("alphaPosToFillShared", Context.MODE_PRIVATE);
        indexOutFromAlfaShared = getSharedPreferences("indexOutFromAlfaShared", Context.MODE_PRIVATE);
        isRiddleHintActive = getSharedPreferences("isRiddleHintActive", Context.MODE_PRIVATE);
        // Lists are stored as comma-terminated strings such as "0,3,". split() drops the trailing
        // empty field, so "0,3," yields two entries, 0 and 3.
        if(posToFillShared.getString("posToFillShared","").length()>0){
            String[] arrayPosToFillString = posToFillShared.getString("posToFillShared","").split(",");
            for (int i=0;i<arrayPosToFillString.length;i++) {
                posToFill.add(Integer.parseInt(arrayPosToFillString[i]));
            }
        }
        if(alphaPosToFillShared.getString("alphaPosToFillShared","").length()>0){
            String[] arrayalphaPosToFillString = alphaPosToFillShared.getString("alphaPosToFillShared","").split(",");
            for (int i=0;i<arrayalphaPosToFillString.length;i++) {
                alphaPosToFill.add( Integer.parseInt(arrayalphaPosToFillString[i]));
            }
        }else{
            // With nothing saved, all 14 pool tiles are treated as occupied. The pool below is
            // built with exactly 14 letters.
            for (int i=0;i<14;i++) {
                alphaPosToFill.add(i);
            }
        }




        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // wdp and hdp are the screen size in dp. Every size below is a design value multiplied by
        // density and by the screen-to-base ratio. For example, on an 800 dp tall screen at
        // density 2, the 44 dp header becomes 44*2*800/683.43, which is about 103 px.
        float density = displayMetrics.density;
        float wdp = displayMetrics.widthPixels/density;
        float hdp = displayMetrics.heightPixels/density;

        headerimagelay = findViewById(R.id.headerimagelay) ;
        availablecoinText = findViewById(R.id.availablecoinText) ;
        // The coin count is shown as plain text; clicking it opens the coin dialog (listener
        // below).
        availablecoinText.setText(coin+"");
        hintadbtnlay  = findViewById(R.id.hintadbtnlay) ;
        hintbtn  = findViewById(R.id.hintbtn) ;
        viewadsbtn  = findViewById(R.id.viewadsbtn) ;
        runningPuzzleTxt  = findViewById(R.id.runningPuzzleTxt) ;
        puzzleImg  = findViewById(R.id.puzzleImg) ;
        ansWordGridView  = findViewById(R.id.ansWordGridView) ;
        ansAlfaView  = findViewById(R.id.ansAlfaView) ;
        gethintriddlebtn  = findViewById(R.id.gethintriddlebtn) ;


        //setting new height and width to divider element
        headerimagelay.getLayoutParams().height = (int)(44*density*hdp/baseDeviceHeight);
        //setting new margin left to coinView
        LinearLayout.LayoutParams coinViewParam = (LinearLayout.LayoutParams) availablecoinText.getLayoutParams();
        coinViewParam.setMargins((int)(15*density*wdp/baseDeviceWidth),0,0,0);
        availablecoinText.setLayoutParams(coinViewParam);
        //setting new height width to coinView
        availablecoinText.getLayoutParams().height = (int)(30*density*hdp/baseDeviceHeight);
        availablecoinText.getLayoutParams().width = (int)((110*density*wdp/baseDeviceWidth));

        //setting new margin left and right to hintandadbtnlay
        LinearLayout.LayoutParams hintandadbtnlayParam = (LinearLayout.LayoutParams) hintadbtnlay.getLayoutParams();
        // Horizontal margins scale with the width ratio and vertical ones with the height ratio,
        // so the layout stretches to the screen proportions rather than keeping the base aspect.
        hintandadbtnlayParam.setMargins((int)(2*density*wdp/baseDeviceWidth),(int)(15*density*hdp/baseDeviceHeight),(int)(2*density*wdp/baseDeviceWidth),0);
        hintadbtnlay.setLayoutParams(hintandadbtnlayParam);
        //setting new margin right to hintbtn
        LinearLayout.LayoutParams hintbtnParam = (LinearLayout.LayoutParams) hintbtn.getLayoutParams();
        hintbtnParam.setMargins(0,0,(int)(60*density*wdp/baseDeviceWidth),0);
        hintbtn.setLayoutParams(hintbtnParam);
        //setting new height width to hintbtn
        hintbtn.getLayoutParams().height = (int)(50*density*hdp/baseDeviceHeight);
        hintbtn.getLayoutParams().width = (int)(130*density*wdp/baseDeviceWidth);

        //setting new margin left to viewadsbtn
        LinearLayout.LayoutParams viewadsbtnParam = (LinearLayout.LayoutParams) viewadsbtn.getLayoutParams();
        // The sizes of viewadsbtn are changed through its existing LayoutParams object.
        viewadsbtnParam.setMargins((int)(30*density*wdp/baseDeviceWidth),0,0,0);
        //setting new height width to viewadsbtn
        viewadsbtn.getLayoutParams().height = (int)(50*density*hdp/baseDeviceHeight);
        viewadsbtn.getLayoutParams().width = (int)(130*density*wdp/baseDeviceWidth);

        //setting new margin to runningPuzzleTxt
        LinearLayout.LayoutParams runningPuzzleTxtParam = (LinearLayout.LayoutParams) runningPuzzleTxt.getLayoutParams();
        runningPuzzleTxtParam.setMargins((int)(10*density*wdp/baseDeviceWidth),0,(int)(15*density*wdp/baseDeviceWidth),0);
        runningPuzzleTxt.setLayoutParams(runningPuzzleTxtParam);

        //setting new margin to puzzleImg
        LinearLayout.LayoutParams puzzleImgParam = (LinearLayout.LayoutParams) puzzleImg.getLayoutParams();
        puzzleImgParam.setMargins(0,(int)(10*density*hdp/baseDeviceHeight),0,0);
        puzzleImg.setLayoutParams(puzzleImgParam);
        //setting new height and width to puzzleImg
        puzzleImg.getLayoutParams().height = (int)(200*density*hdp/baseDeviceHeight);
        puzzleImg.getLayoutParams().width = (int)(370*density*wdp/baseDeviceWidth);
        puzzleImg.setPadding((int)(10*density*wdp/baseDeviceWidth),0,(int)(10*density*wdp/baseDeviceWidth),0);


        //setting new margin to ansWordGridView
        LinearLayout.LayoutParams ansWordGridViewParam = (LinearLayout.LayoutParams) ansWordGridView.getLayoutParams();
        ansWordGridViewParam.setMargins(0,(int)(20*density*hdp/baseDeviceHeight),0,0);
        ansWordGridView.setLayoutParams(ansWordGridViewParam);
        // The two grids start at the same height. The answer grid's width is recomputed from the
        // word length further down.
        ansWordGridView.getLayoutParams().height = (int)(60*density*hdp/baseDeviceHeight);
        ansWordGridView.getLayoutParams().width = (int)(380*density*wdp/baseDeviceWidth);
        ansWordGridView.setVerticalSpacing((int)(1*density*hdp/baseDeviceHeight));
        ansWordGridView.setHorizontalSpacing((int)(3*density*wdp/baseDeviceWidth));

        //setting new margin to ansAlfaView
        LinearLayout.LayoutParams ansAlfaViewParam = (LinearLayout.LayoutParams) ansAlfaView.getLayoutParams();
        ansAlfaViewParam.setMargins(0,(int)(15*density*hdp/baseDeviceHeight),0,0);
        ansAlfaView.setLayoutParams(ansAlfaViewParam);
        ansAlfaView.getLayoutParams().height = (int)(60*density*hdp/baseDeviceHeight);
        ansAlfaView.getLayoutParams().width = (int)(380*density*wdp/baseDeviceWidth);
        ansAlfaView.setVerticalSpacing((int)(10*density*hdp/baseDeviceHeight));
        ansAlfaView.setHorizontalSpacing((int)(5*density*wdp/baseDeviceWidth));

        //setting new margin to gethintriddlebtn
        LinearLayout.LayoutParams gethintriddlebtnParam = (LinearLayout.LayoutParams) gethintriddlebtn.getLayoutParams();
        gethintriddlebtnParam.setMargins(0,(int)(5*density*hdp/baseDeviceHeight),0,0);
        gethintriddlebtn.setLayoutParams(gethintriddlebtnParam);
        //setting new height width to gethintriddlebtn
        gethintriddlebtn.getLayoutParams().height = (int)(60*density*hdp/baseDeviceHeight);
        gethintriddlebtn.getLayoutParams().width = (int)(160*density*wdp/baseDeviceWidth);

        // Only every third puzzle (3, 6, 9, ...) requests an interstitial. That ad's close
        // listener is what starts the next screen.
        if(nextPuzzleID%3==0){
            mInterstitialAd.loadAd(adRequest);
        }

        // Shows progress such as "Riddle 5 / 120", based on the loaded puzzle ID and the total
        // word count.
        runningPuzzleTxt.setText("Riddle "+nextPuzzleID+" / "+totalWord);
        final String ansWord = pzl.getWord() ;

        // The riddle text comes from the puzzle's getImageName and is displayed as text in
        // puzzleImg.
        final String riddle = pzl.getImageName() ;
        // The riddle is shown only when the stored flag is exactly "true". An unset or "false"
        // flag shows the placeholder text until the riddle is bought.
        if(isRiddleHintActive.getString("isRiddleHintActive","").length()>0){
            if(isRiddleHintActive.getString("isRiddleHintActive","").equals("true")){
                puzzleImg.setText(riddle);
            }else{
                puzzleImg.setText("Hint Riddle Box");
            }
        }else{
            puzzleImg.setText("Hint Riddle Box");
        }

        // There is one source index per answer letter. A saved string is parsed back slot by slot,
        // so it must hold at least as many entries as the word has letters.
        indexOutFromAlfa = new int[ansWord.length()];
        if(indexOutFromAlfaShared.getString("indexOutFromAlfaShared","").length()>0){
            String[] arrayIndexOutFromAlfa = indexOutFromAlfaShared.getString("indexOutFromAlfaShared","").split(",");
            for (int i=0;i<arrayIndexOutFromAlfa.length;i++) {
                indexOutFromAlfa[i] = Integer.parseInt(arrayIndexOutFromAlfa[i]);
            }
        }
        // ansStringArray starts as the full word. It is then blanked or overwritten, and from then
        // on it is the live answer row shared by all listeners.
        final char[] ansStringArray = ansWord.toCharArray();
        // An empty stored answer means a fresh puzzle. Letters whose 1-based position is listed
        // in the comma-separated lettersToDisplay stay filled and are recorded in posToFill; all
        // other slots start blank. For example, word "CAT" with lettersToDisplay "2" gives " A ".
        if(ansStringArrayShared.getString("ansStringArrayShared","").length()==0){
            for(int i=0;i<ansStringArray.length;i++){
                // Wrapping both sides in commas makes the match exact. With lettersToDisplay
                // "2,12", position 1 searches ",1," in ",2,12," and finds nothing, whereas a bare
                // "1" would match inside "12".
                if((","+lettersToDisplay+",").indexOf(","+(i+1)+",")<0){
                    ansStringArray[i] = ' ';
                }else {
                    posToFill.add(i);
                }
            }
            // The pre-shown positions are saved as the hint-index list. They are read back into
            // ansHintIndex below, which locks them so a tap on the answer grid cannot remove them.
            SharedPreferences.Editor ansHintIndexSharedEdit = ansHintIndexShared.edit();
            StringBuffer strBufferPosToFill = new StringBuffer();
            for(Integer a : posToFill){
                strBufferPosToFill.append(a);
                strBufferPosToFill.append(",");
            }
            ansHintIndexSharedEdit.putString("ansHintIndexShared",strBufferPosToFill.toString());
            ansHintIndexSharedEdit.commit();

        }else{
            for(int i=0;i<ansStringArray.length;i++){
                // A saved answer string is copied character by character. It must be at least as
                // long as the word, and blanks inside it are spaces.
                ansStringArray[i] = ansStringArrayShared.getString("ansStringArrayShared","").charAt(i);
            }

        }
        // One column per letter, so the answer row never wraps.
        ansWordGridView.setNumColumns(ansStringArray.length);
        ansWordGridView.setAdapter(new TextAdapter(this,ansStringArray,"ans",isCompleted,isAnsRight));
        ansWordGridView.setExpanded(true);
        //width calculation of gridview according to w char length
        ansWordGridView.getLayoutParams().width = (int)((380 * density* (wdp/baseDeviceWidth)*ansStringArray.length)/9);
        Random random = new Random();

        // The letter pool always has 14 tiles. A space marks an empty tile, both here and in the
        // answer row.
        char[] ansAlfaArray = { ' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ' };
        if(ansAlfaArrayShared.getString("ansAlfaArrayShared","").length()==0) {
            for (int j = 0; j < ansWord.length(); j++) {
                // Each letter of the word, pre-shown ones included, is put on a random empty tile.
                // If the tile is taken, j-- retries the same letter. The word must be at most 14
                // letters, or this loop never finds a free tile.
                int rand = random.nextInt(ansAlfaArray.length);
                if (ansAlfaArray[rand] == ' ') {
                    ansAlfaArray[rand] = ansWord.charAt(j);
                } else {
                    j--;
                }
            }

            // Tiles left empty get random capital letters A to Z, so the pool always shows 14
            // letters with the answer's letters hidden among them.
            for (int j = 0; j < ansAlfaArray.length; j++) {
                if (ansAlfaArray[j] == ' ') {
                    String alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                    int rand = random.nextInt(alpha.length());

                    ansAlfaArray[j] = alpha.charAt(rand);
                }
            }
        }else{
            for(int j = 0; j < ansAlfaArray.length; j++){
                // Restores the pool from its saved 14-character string. String.valueOf of the
                // 14-element array always saves exactly 14 characters.
                ansAlfaArray[j] = ansAlfaArrayShared.getString("ansAlfaArrayShared","").charAt(j);
            }
        }


        ansAlfaView.setAdapter(new TextAdapter(this,ansAlfaArray,"apha",isCompleted,isAnsRight));
        ansAlfaView.setExpanded(true);

        // This runs after the fresh-puzzle branch has saved the pre-shown positions, so on a new
        // puzzle those positions are already locked on first display.
        if(ansHintIndexShared.getString("ansHintIndexShared","").length()>0){
            String[] arrayAnsHintIndexString = ansHintIndexShared.getString("ansHintIndexShared","").split(",");
            for (int i=0;i<arrayAnsHintIndexString.length;i++) {
                ansHintIndex.add( Integer.parseInt(arrayAnsHintIndexString[i]));
            }
        }

        // A tap on an answer slot returns its letter to the pool.
        ansWordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // Locked slots and a solved puzzle ignore taps.
                if(ansHintIndex.contains(position) || isAnsRight) {
                    return;
                }
                isCompleted = false;
                isAnsRight = false;
                // Tapping a blank slot does nothing.
                if(ansStringArray[position]!= ' '){
                    if(alphaPosToFill.size()<=ansAlfaArray.length){
                        // The pool tile this letter came from becomes free again.
                        alphaPosToFill.add(indexOutFromAlfa[position]);
                    }
                    if(posToFill.size()>=0){
                        // Integer.valueOf makes remove() delete the slot value rather than the
                        // element at that list index. For example, removing slot 3 from [0, 3]
                        // leaves [0], not an index error.
                        posToFill.remove(Integer.valueOf(position));
                    }
                    // The letter goes back to its original tile, whose index was recorded in
                    // indexOutFromAlfa when it was placed. The slot's source is then cleared to
                    // -1.
                    ansAlfaArray[indexOutFromAlfa[position]] = ansStringArray[position];
                    indexOutFromAlfa[position] = -1;
                    ansStringArray[position] = ' ';
                    // A new adapter is created on each change so the grids redraw with the current
                    // arrays and flags.
                    ansWordGridView.setAdapter(new TextAdapter(WordActivity.this,ansStringArray,"ans",isCompleted,isAnsRight));
                    ansWordGridView.setExpanded(true);
                    ansAlfaView.setAdapter(new TextAdapter(WordActivity.this,ansAlfaArray,"apha",isCompleted,isAnsRight));
                    ansAlfaView.setExpanded(true);
                    //for sharedpreference
                    SharedPreferences.Editor ansStringArrayShared_editor = ansStringArrayShared.edit();
                    ansStringArrayShared_editor.putString("ansStringArrayShared",String.valueOf(ansStringArray));
                    ansStringArrayShared_editor.commit();

                    SharedPreferences.Editor ansAlfaArrayShared_editor = ansAlfaArrayShared.edit();
                    ansAlfaArrayShared_editor.putString("ansAlfaArrayShared",String.valueOf(ansAlfaArray));
                    ansAlfaArrayShared_editor.commit();

                    //saving posToFill into shared preference
                    SharedPreferences.Editor posToFillShared_editor = posToFillShared.edit();
                    // The same comma-terminated format that onCreate parses, for example "0,2,".
                    StringBuffer strBufferPosToFill = new StringBuffer();
                    for(Integer a : posToFill){
                        strBufferPosToFill.append(a);
                        strBufferPosToFill.append(",");
                    }
                    posToFillShared_editor.putString("posToFillShared",strBufferPosToFill.toString());
                    posToFillShared_editor.commit();
                    //saving alphaPosToFill into shared preference
                    SharedPreferences.Editor alphaPosToFillShared_editor = alphaPosToFillShared.edit();
                    StringBuffer strBufferAlphaPosToFill = new StringBuffer();
                    for(Integer a : alphaPosToFill){
                        strBufferAlphaPosToFill.append(a);
                        strBufferAlphaPosToFill.append(",");
                    }
                    alphaPosToFillShared_editor.putString("alphaPosToFillShared",strBufferAlphaPosToFill.toString());
                    alphaPosToFillShared_editor.commit();
                    //saving indexOutFromAlfa  into shared preference
                    SharedPreferences.Editor indexOutFromAlfaShared_editor = indexOutFromAlfaShared.edit();
                    StringBuffer strBufferIndexOutFromAlfaShared = new StringBuffer();
                    for(int a : indexOutFromAlfa){
                        strBufferIndexOutFromAlfaShared.append(a);
                        strBufferIndexOutFromAlfaShared.append(",");
                    }
                    indexOutFromAlfaShared_editor.putString("indexOutFromAlfaShared",strBufferIndexOutFromAlfaShared.toString());
                    indexOutFromAlfaShared_editor.commit();


                }
            }
        });

        // A tap on a pool tile moves its letter into the leftmost blank answer slot.
        ansAlfaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,
                                    View v, final int position, long id) {
                if(isAnsRight) {
                    return;
                }
                // true while the answer still has an empty slot
                boolean hasEmptySlot = false ;
                // Finds the leftmost blank slot. hasEmptySlot ends true only if the loop broke on
                // a blank, since every non-blank character resets it to false.
                for(int i=0;i<ansStringArray.length;i++){
                    if(ansStringArray[i] == ' '){
                        ansFillIndex = i ;
                        hasEmptySlot = true ;
                        break ;
                    }
                    hasEmptySlot = false ;
                }
                // With no blank slot, a tap on the pool only re-checks the full row. For example,
                // "TAC" for the word "CAT" stays isCompleted but not isAnsRight.
                if(!hasEmptySlot){
                    isCompleted = true;
                    if(String.valueOf(ansStringArray).equals(ansWord)){
                        isAnsRight = true ;
                    }
                }else {
                    isCompleted = false;
                    isAnsRight = false;
                    // Tapping an empty tile changes nothing.
                    if (ansAlfaArray[position] != ' ') {
                        if (posToFill.size() <= ansWord.length()) {
                            // The size check caps posToFill at one entry per letter plus one.
                            posToFill.add(ansFillIndex);
                        }
                        if(alphaPosToFill.size()>=0){
                            // Integer.valueOf removes the tile index as a value, not the list
                            // element at that index.
                            alphaPosToFill.remove(Integer.valueOf(position));
                        }

                        // Moves the letter, records its source tile so a later tap can return it,
                        // and empties the tile.
                        ansStringArray[ansFillIndex] = ansAlfaArray[position];
                        indexOutFromAlfa[ansFillIndex] = position;
                        ansAlfaArray[position] = ' ';
                        // Rescans after the placement so that filling the last blank immediately
                        // marks the row completed and checks it against the word.
                        for (int i = 0; i < ansStringArray.length; i++) {
                            if (ansStringArray[i] == ' ') {
                                ansFillIndex = i;
                                hasEmptySlot = true;
                                break;
                            }
                            hasEmptySlot = false;
                        }
                        if (!hasEmptySlot) {
                            isCompleted = true;
                            if (String.valueOf(ansStringArray).equals(ansWord)) {
                                isAnsRight = true;
                            }
                        }
                    }
                }
                //for sharedpreference
                SharedPreferences.Editor ansStringArrayShared_editor = ansStringArrayShared.edit();
                ansStringArrayShared_editor.putString("ansStringArrayShared",String.valueOf(ansStringArray));
                ansStringArrayShared_editor.commit();

                // The state is saved on every tap that was not ignored, including a tap on an
                // empty tile.
                SharedPreferences.Editor ansAlfaArrayShared_editor = ansAlfaArrayShared.edit();
                ansAlfaArrayShared_editor.putString("ansAlfaArrayShared",String.valueOf(ansAlfaArray));
                ansAlfaArrayShared_editor.commit();

                //saving posToFill into shared preference
                SharedPreferences.Editor posToFillShared_editor = posToFillShared.edit();
                StringBuffer strBufferPosToFill = new StringBuffer();
                for(Integer a : posToFill){
                    strBufferPosToFill.append(a);
                    strBufferPosToFill.append(",");
                }
                posToFillShared_editor.putString("posToFillShared",strBufferPosToFill.toString());
                posToFillShared_editor.commit();
                //saving alphaPosToFill into shared preference
                SharedPreferences.Editor alphaPosToFillShared_editor = alphaPosToFillShared.edit();
                StringBuffer strBufferAlphaPosToFill = new StringBuffer();
                for(Integer a : alphaPosToFill){
                    strBufferAlphaPosToFill.append(a);
                    strBufferAlphaPosToFill.append(",");
                }
                alphaPosToFillShared_editor.putString("alphaPosToFillShared",strBufferAlphaPosToFill.toString());
                alphaPosToFillShared_editor.commit();
                //saving indexOutFromAlfa  into shared preference
                SharedPreferences.Editor indexOutFromAlfaShared_editor = indexOutFromAlfaShared.edit();
                StringBuffer strBufferIndexOutFromAlfaShared = new StringBuffer();
                for(int a : indexOutFromAlfa){
                    strBufferIndexOutFromAlfaShared.append(a);
                    strBufferIndexOutFromAlfaShared.append(",");
                }
                indexOutFromAlfaShared_editor.putString("indexOutFromAlfaShared",strBufferIndexOutFromAlfaShared.toString());
                indexOutFromAlfaShared_editor.commit();

                // The grids are redrawn after saving so the adapters get the updated isCompleted
                // and isAnsRight values.
                ansWordGridView.setAdapter(new TextAdapter(WordActivity.this,ansStringArray,"ans",isCompleted,isAnsRight));
                ansWordGridView.setExpanded(true);
                ansAlfaView.setAdapter(new TextAdapter(WordActivity.this,ansAlfaArray,"apha",isCompleted,isAnsRight));
                ansAlfaView.setExpanded(true);
                // On a correct answer, progress is written to the database at once. The reward and
                // reset run 700 ms later through a Handler created on the UI thread.
                if(isCompleted && isAnsRight){
                    myDbRMS.updateLastPuzzle(nextPuzzleID);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A solve earns 2 coins.
                            coin +=2 ;
                            SharedPreferences.Editor coinSettingPref = coinSharedPref.edit();
                            coinSettingPref.putLong("coinKey", coin);
                            coinSettingPref.commit();
                            // Emptying every saved string makes the next onCreate treat the
                            // following puzzle as fresh. The static lists are cleared there as
                            // well.
                            ansHintIndex.clear();

                            SharedPreferences.Editor ansStringArrayShared_editor = ansStringArrayShared.edit();
                            ansStringArrayShared_editor.putString("ansStringArrayShared","");
                            ansStringArrayShared_editor.commit();

                            SharedPreferences.Editor ansAlfaArrayShared_editor = ansAlfaArrayShared.edit();
                            ansAlfaArrayShared_editor.putString("ansAlfaArrayShared","");
                            ansAlfaArrayShared_editor.commit();

                            SharedPreferences.Editor ansHintIndexSharedEdit = ansHintIndexShared.edit();
                            ansHintIndexSharedEdit.putString("ansHintIndexShared","");
                            ansHintIndexSharedEdit.commit();

                            //saving posToFill into shared preference
                            SharedPreferences.Editor posToFillShared_editor = posToFillShared.edit();
                            posToFillShared_editor.putString("posToFillShared","");
                            posToFillShared_editor.commit();
                            //saving alphaPosToFill into shared preference
                            SharedPreferences.Editor alphaPosToFillShared_editor = alphaPosToFillShared.edit();
                            alphaPosToFillShared_editor.putString("alphaPosToFillShared","");
                            alphaPosToFillShared_editor.commit();
                            //saving indexOutFromAlfa  into shared preference
                            SharedPreferences.Editor indexOutFromAlfaShared_editor = indexOutFromAlfaShared.edit();
                            indexOutFromAlfaShared_editor.putString("indexOutFromAlfaShared","");
                            indexOutFromAlfaShared_editor.commit();
                            SharedPreferences.Editor isRiddleHintActive_editor = isRiddleHintActive.edit();
                            // Resetting the flag to "false" hides the riddle for the next puzzle,
                            // while still letting the riddle button sell it again.
                            isRiddleHintActive_editor.putString("isRiddleHintActive","false");
                            isRiddleHintActive_editor.commit();

                            FragmentManager fm = getFragmentManager();
                            DialogueBuild dialogueBuild = new DialogueBuild();

                            Bundle b = new Bundle();
                            b.putString("correctAns", ansWord);
                            dialogueBuild.setArguments(b);    //send data to dialoue box

                            // The dialog receives the solved word under the key "correctAns".
                            dialogueBuild.show(fm, "");
                        }
                    }, 700);
                }

            }
        });

        // A letter hint fills the leftmost blank slot with its correct letter and charges
        // hintCoin.
        hintbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With fewer coins than the price, the coin dialog opens instead. For example, 9
                // coins gives -1 and opens the dialog, while 10 coins gives 0 and lets the hint
                // proceed.
                if(coin-hintCoin<0){
                    FragmentManager fm = getFragmentManager();
                    CoinDialogueBuild coinbuild = new CoinDialogueBuild();
                    Bundle b = new Bundle() ;
                    coinbuild.setArguments(b);    //send data to dialoue box
                    coinbuild.show(fm, "");
                    return;
                }

                // Once the row is full, the hint button does nothing.
                if(!isCompleted ){
                    // true while the answer still has an empty slot
                    boolean hasEmptySlot = false ;
                    for(int i=0;i<ansStringArray.length;i++){
                        if(ansStringArray[i] == ' '){
                            ansFillIndex = i ;
                            hasEmptySlot = true ;
                            break ;
                        }
                        hasEmptySlot = false ;
                    }
                    // This keeps the result of the first scan, because the rescan after a move
                    // overwrites hasEmptySlot. The charge at the end depends on this saved value.
                    final boolean hadEmptySlot = hasEmptySlot ;
                    if(!hasEmptySlot){
                        isCompleted = true;
                        if(String.valueOf(ansStringArray).equals(ansWord)){
                            isAnsRight = true ;
                        }
                    }else {
                        isCompleted = false;
                        isAnsRight = false;
                        String ansAlfaString = new String(ansAlfaArray);
                        // Looks for the first pool tile holding the letter this slot needs, or -1
                        // if none does. For the word "CAT" with slot 1 blank and pool "XQA...",
                        // the needed letter 'A' is found at tile 2.
                        int position = ansAlfaString.indexOf(ansWord.charAt(ansFillIndex));
                        // The slot is locked before the letter is placed, so the hinted letter
                        // cannot later be tapped out.
                        ansHintIndex.add(ansFillIndex);
                        if(position>=0) {

                            if (ansAlfaArray[position] != ' ') {
                                // The placement steps are the same as a pool tap: record the slot,
                                // free the tile, copy the letter, remember its source, then rescan
                                // for completion.
                                if (posToFill.size() <= ansWord.length()) {
                                    posToFill.add(ansFillIndex);
                                }
                                if (alphaPosToFill.size() >= 0) {
                                    alphaPosToFill.remove(Integer.valueOf(position));
                                }

                                ansStringArray[ansFillIndex] = ansAlfaArray[position];
                                indexOutFromAlfa[ansFillIndex] = position;
                                ansAlfaArray[position] = ' ';
                                for (int i = 0; i < ansStringArray.length; i++) {
                                    if (ansStringArray[i] == ' ') {
                                        ansFillIndex = i;
                                        hasEmptySlot = true;
                                        break;
                                    }
                                    hasEmptySlot = false;
                                }
                                if (!hasEmptySlot) {
                                    isCompleted = true;
                                    if (String.valueOf(ansStringArray).equals(ansWord)) {
                                        isAnsRight = true;
                                    }
                                }
                            }
                        }else{
                            // the needed letter sits in a wrong answer slot; move it to the hint slot
                            String ansString = new String(ansStringArray);
                            // Only slots whose letter is wrong for their own position are
                            // considered, so correct letters stay put. For the word "CAT" with row
                            // "A  " and slot 1 blank, the 'A' at slot 0 is moved to slot 1, and
                            // slot 0 is emptied.
                            indexLoop:
                            for(int l=0;l<ansString.length();l++){
                                if(ansString.charAt(l)==ansWord.charAt(ansFillIndex)){
                                    if(ansStringArray[l] == ' ') {
                                        continue ;
                                    }else if(ansStringArray[l] == ansWord.charAt(l)){
                                        continue ;
                                    }
                                    // posToFill trades the emptied slot for the hinted one, so it
                                    // still lists exactly the filled slots.
                                    if(posToFill.size()<=ansWord.length() && posToFill.size()>=0) {
                                        posToFill.remove(Integer.valueOf(l));
                                        posToFill.add(ansFillIndex);
                                    }

                                    ansStringArray[ansFillIndex] = ansStringArray[l];
                                    // The pool source moves with the letter, so tapping the hinted
                                    // slot's letter later would still return it to its original
                                    // tile. The emptied slot's source becomes -1.
                                    indexOutFromAlfa[ansFillIndex] = indexOutFromAlfa[l];
                                    indexOutFromAlfa[l] = -1;
                                    ansStringArray[l] = ' ';
                                    // Only the first misplaced match is moved, once per click.
                                    break indexLoop;
                                }
                            }
                        }
                    }
                    //for sharedpreference
                    SharedPreferences.Editor ansStringArrayShared_editor = ansStringArrayShared.edit();
                    ansStringArrayShared_editor.putString("ansStringArrayShared",String.valueOf(ansStringArray));
                    ansStringArrayShared_editor.commit();

                    SharedPreferences.Editor ansAlfaArrayShared_editor = ansAlfaArrayShared.edit();
                    ansAlfaArrayShared_editor.putString("ansAlfaArrayShared",String.valueOf(ansAlfaArray));
                    ansAlfaArrayShared_editor.commit();
                    //saving ansHintIndex into shared preference
                    SharedPreferences.Editor ansHintIndexShared_editor = ansHintIndexShared.edit();
                    StringBuffer strBufferAnsHintIndex = new StringBuffer();
                    for(Integer a : ansHintIndex){
                        strBufferAnsHintIndex.append(a);
                        strBufferAnsHintIndex.append(",");
                    }
                    ansHintIndexShared_editor.putString("ansHintIndexShared",strBufferAnsHintIndex.toString());
                    ansHintIndexShared_editor.commit();
                    //saving posToFill into shared preference
                    SharedPreferences.Editor posToFillShared_editor = posToFillShared.edit();
                    StringBuffer strBufferPosToFill = new StringBuffer();
                    for(Integer a : posToFill){
                        strBufferPosToFill.append(a);
                        strBufferPosToFill.append(",");
                    }
                    posToFillShared_editor.putString("posToFillShared",strBufferPosToFill.toString());
                    posToFillShared_editor.commit();
                    //saving alphaPosToFill into shared preference
                    SharedPreferences.Editor alphaPosToFillShared_editor = alphaPosToFillShared.edit();
                    StringBuffer strBufferAlphaPosToFill = new StringBuffer();
                    for(Integer a : alphaPosToFill){
                        strBufferAlphaPosToFill.append(a);
                        strBufferAlphaPosToFill.append(",");
                    }
                    alphaPosToFillShared_editor.putString("alphaPosToFillShared",strBufferAlphaPosToFill.toString());
                    alphaPosToFillShared_editor.commit();
                    //saving indexOutFromAlfa  into shared preference
                    SharedPreferences.Editor indexOutFromAlfaShared_editor = indexOutFromAlfaShared.edit();
                    StringBuffer strBufferIndexOutFromAlfaShared = new StringBuffer();
                    for(int a : indexOutFromAlfa){
                        strBufferIndexOutFromAlfaShared.append(a);
                        strBufferIndexOutFromAlfaShared.append(",");
                    }
                    indexOutFromAlfaShared_editor.putString("indexOutFromAlfaShared",strBufferIndexOutFromAlfaShared.toString());
                    indexOutFromAlfaShared_editor.commit();

                    // The charge happens after the hint is applied and the state is saved, on
                    // every click that found an empty slot to fill.
                    if(hadEmptySlot) coin-=hintCoin ;
                    // The balance is saved and shown on every click that reaches this point,
                    // whether or not a charge was made.
                    SharedPreferences.Editor coinSettingPref = coinSharedPref.edit();
                    coinSettingPref.putLong("coinKey",coin);
                    coinSettingPref.commit();
                    availablecoinText.setText(""+coin);

                    ansWordGridView.setAdapter(new TextAdapter(WordActivity.this,ansStringArray,"ans",isCompleted,isAnsRight));
                    ansWordGridView.setExpanded(true);
                    ansAlfaView.setAdapter(new TextAdapter(WordActivity.this,ansAlfaArray,"apha",isCompleted,isAnsRight));
                    ansAlfaView.setExpanded(true);

                    // This solve path matches the pool-tap one: record progress, then after 700 ms
                    // add 2 coins, wipe the saved state, reset the riddle flag and show the result
                    // dialog.
                    if(isCompleted && isAnsRight){
                        myDbRMS.updateLastPuzzle(nextPuzzleID);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                coin +=2 ;
                                SharedPreferences.Editor coinSettingPref = coinSharedPref.edit();
                                coinSettingPref.putLong("coinKey", coin);
                                coinSettingPref.commit();
                                ansHintIndex.clear();

                                SharedPreferences.Editor ansStringArrayShared_editor = ansStringArrayShared.edit();
                                ansStringArrayShared_editor.putString("ansStringArrayShared","");
                                ansStringArrayShared_editor.commit();

                                SharedPreferences.Editor ansAlfaArrayShared_editor = ansAlfaArrayShared.edit();
                                ansAlfaArrayShared_editor.putString("ansAlfaArrayShared","");
                                ansAlfaArrayShared_editor.commit();

                                SharedPreferences.Editor ansHintIndexSharedEdit = ansHintIndexShared.edit();
                                ansHintIndexSharedEdit.putString("ansHintIndexShared","");
                                ansHintIndexSharedEdit.commit();

                                //saving posToFill into shared preference
                                SharedPreferences.Editor posToFillShared_editor = posToFillShared.edit();
                                posToFillShared_editor.putString("posToFillShared","");
                                posToFillShared_editor.commit();
                                //saving alphaPosToFill into shared preference
                                SharedPreferences.Editor alphaPosToFillShared_editor = alphaPosToFillShared.edit();
                                alphaPosToFillShared_editor.putString("alphaPosToFillShared","");
                                alphaPosToFillShared_editor.commit();
                                //saving indexOutFromAlfa  into shared preference
                                SharedPreferences.Editor indexOutFromAlfaShared_editor = indexOutFromAlfaShared.edit();
                                indexOutFromAlfaShared_editor.putString("indexOutFromAlfaShared","");
                                indexOutFromAlfaShared_editor.commit();
                                SharedPreferences.Editor isRiddleHintActive_editor = isRiddleHintActive.edit();
                                isRiddleHintActive_editor.putString("isRiddleHintActive","false");
                                isRiddleHintActive_editor.commit();

                                FragmentManager fm = getFragmentManager();
                                DialogueBuild dialogueBuild = new DialogueBuild();

                                Bundle b = new Bundle();
                                b.putString("correctAns", ansWord);
                                dialogueBuild.setArguments(b);    //send data to dialoue box

                                dialogueBuild.show(fm, "");
                            }
                        }, 700);
                    }
                }
            }
        });

        // Reveals the riddle text for hintRiddleCoin. Once the flag is "true", further clicks do
        // nothing.
        gethintriddlebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag has three states. It is unset for a first purchase, "false" after a
                // solve, and "true" once bought. Only "true" blocks the purchase.
                if(isRiddleHintActive.getString("isRiddleHintActive","").length()>0){
                    if(isRiddleHintActive.getString("isRiddleHintActive","").equals("false")){
                        // Reveals, charges, saves the balance and then sets the flag, so a
                        // relaunch shows the riddle without charging again. For example, 15 coins
                        // are enough and leave 0.
                        if(coin-hintRiddleCoin>=0){
                            puzzleImg.setText(riddle);
                            coin-=hintRiddleCoin ;
                            SharedPreferences.Editor coinSettingPref = coinSharedPref.edit();
                            coinSettingPref.putLong("coinKey",coin);
                            coinSettingPref.commit();
                            availablecoinText.setText(""+coin);
                            SharedPreferences.Editor isRiddleHintActive_editor = isRiddleHintActive.edit();
                            isRiddleHintActive_editor.putString("isRiddleHintActive","true");
                            isRiddleHintActive_editor.commit();
                        }else{
                            FragmentManager fm = getFragmentManager();
                            CoinDialogueBuild coinbuild = new CoinDialogueBuild();
                            Bundle b = new Bundle() ;
                            coinbuild.setArguments(b);
                            coinbuild.show(fm, "");
                        }
                    }
                }else{
                    // The flag has never been written, as on a first run, so it is handled the
                    // same way as "false".
                    if(coin-hintRiddleCoin>=0){
                        puzzleImg.setText(riddle);
                        coin-=hintRiddleCoin ;
                        SharedPreferences.Editor coinSettingPref = coinSharedPref.edit();
                        coinSettingPref.putLong("coinKey",coin);
                        coinSettingPref.commit();
                        availablecoinText.setText(""+coin);
                        SharedPreferences.Editor isRiddleHintActive_editor = isRiddleHintActive.edit();
                        isRiddleHintActive_editor.putString("isRiddleHintActive","true");
                        isRiddleHintActive_editor.commit();
                    }else{
                        FragmentManager fm = getFragmentManager();
                        CoinDialogueBuild coinbuild = new CoinDialogueBuild();
                        Bundle b = new Bundle() ;
                        coinbuild.setArguments(b);
                        coinbuild.show(fm, "");
                    }
                }
            }});

        // Tapping the coin count opens the coin dialog directly, whatever the balance.
        availablecoinText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                CoinDialogueBuild coinbuild = new CoinDialogueBuild();
                Bundle b = new Bundle() ;
                coinbuild.setArguments(b);    //send data to dialoue box
                coinbuild.show(fm, "");
            }
        });

        viewadsbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Offline shows a connection alert. A loaded ad is shown. Otherwise a load is
                // started, and the flagged callback tells the user when the ad is ready.
                ValidateInput validateInput = new ValidateInput();
                if(!validateInput.isOnline(v.getContext())){
                    AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
                    alertDialog.setMessage(getResources().getString(R.string.connectionMsg));
                    alertDialog.show();
                }else if(mRewardedVideoAd!=null && mRewardedVideoAd.isLoaded()){
                    showRewardedAd(v);
                }else{
                    Toast.makeText(getBaseContext(),"Ad is loading now, please try again later .",Toast.LENGTH_LONG).show();
                    if(validateInput.isOnline(v.getContext())) {
                        // Only a load that follows this button press shows the "loaded" toast.
                        // Loads started elsewhere stay silent.
                        isAdLoadedAfterBtn = true;
                        loadRewardedVideoAd();
                    }
                }
            }
        });

        // Ad callbacks that are left empty need no action; the others reload ads and grant coins.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                if(isAdLoadedAfterBtn){
                    isAdLoadedAfterBtn = false ;
                    Toast.makeText(getBaseContext(),"Reward Ad loaded, It is available to get free coin.",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Each closed video triggers the next load, so an ad is usually ready for the next
                // button press.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Always grants 10 coins, whatever amount the RewardItem carries, then saves and
                // shows the new balance.
                coin += 10;
                SharedPreferences.Editor coinSettingPref = coinSharedPref.edit();
                coinSettingPref.putLong("coinKey", coin);
                coinSettingPref.commit();
                availablecoinText.setText(coin+"");
                Toast.makeText(getBaseContext(),"10 Coins are added to your coin balance.",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A failed load is retried right away when online, except for error code 2.
                boolean online = new ValidateInput().isOnline(getApplicationContext());
                if(online && i!=2){
                    loadRewardedVideoAd();
                }
            }
        });

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // The interstitial's close is what advances the game. After the last puzzle it
                // opens the finish screen; otherwise it starts this activity again, whose onCreate
                // loads the puzzle after the one just recorded.
                if(totalWord==nextPuzzleID){
                    Intent i = new Intent(context,FinishActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing instance in
                    // the task rather than stacking another copy above them.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else {
                    Intent i = new Intent(context, WordActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Requests a rewarded video for the configured unit. It is called from onCreate, after an ad
     * closes, after a failed load, and from the ads button.
     */
    public void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.reward_ad_unit_id),
                new AdRequest.Builder().build());
    }

    /**
     * Shows the rewarded video only if one is loaded; otherwise it does nothing.
     */
    public void showRewardedAd(View v){
        if (mRewardedVideoAd!=null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * True only when the rewarded ad object exists and has finished loading.
     */
    public boolean checkForRewardedAdLoaded(){
        return mRewardedVideoAd!=null && mRewardedVideoAd.isLoaded();
    }

    /**
     * True only when the interstitial exists and has loaded. On puzzles not divisible by 3 no load
     * is requested, so this stays false.
     */
    public boolean checkForInterstitialAdLoaded(){
        return mInterstitialAd!=null && mInterstitialAd.isLoaded();
    }

    /**
     * Shows the interstitial only if loaded. Its close listener in onCreate then opens the next
     * screen.
     */
    public void showInterstitialAd(View v){
        if (mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    /** Loads the adaptive banner into the ad view. */
    private void loadBanner() {
        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // The size must be set on the AdView before loadAd is called; here it is set right after
        // the request is built.
        AdRequest adRequest = adRequestBuilder.build();

        // Get the ad size.
        AdSize adSize = getAdSize();

        // Set the ad size for the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /** Returns the adaptive banner size for the current screen width. */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive size API takes the width in dp. For example, 1080 px at density 2.625 gives
        // 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
