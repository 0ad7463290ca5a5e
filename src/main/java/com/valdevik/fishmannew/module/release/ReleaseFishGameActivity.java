/*
 * Release form for a fishing match, built on ReleaseBaseActivity. getTopLayoutView inflates the
 * match input layout and looks up its sixteen EditTexts; encapsulateContent later reads them into
 * a FishingGame, with contentData as its content, and attaches it to fishingDataList.game.
 * getTopLayoutView has to run before encapsulateContent, since the EditText fields stay null until
 * it does.
 */
package com.valdevik.fishmannew.module.release;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.ContentList;
import com.valdevik.fishmannew.data.FishingDataList;
import com.valdevik.fishmannew.data.FishingGame;
import com.valdevik.fishmannew.module.template.UseTemplateFragment;

public class ReleaseFishGameActivity extends ReleaseBaseActivity {
    EditText etLogo;
    EditText etGameTitle;
    EditText etGameType;
    EditText etPutAddress;
    EditText etDetailAddress;
    EditText etRegistTime;
    EditText etLoseTime;
    EditText etStartTime;
    EditText etEndTime;
    EditText etMainFirm;
    EditText etAuxiliaryFirm;
    EditText etDonateFirm;
    EditText etLinkMan;
    EditText etReward;
    EditText etExpenses;
    EditText etRewardInstruction;

    @Override
    protected String getLayoutTitle() {
        return "比赛";
    }

    @Override
    protected String getNavId() {
        // Returned to ReleaseBaseActivity as this form's nav id; ReleaseFishGetActivity returns
        // "4".
        return "5";
    }

    @Override
    protected FishingDataList encapsulateContent(FishingDataList fishingDataList, ContentList contentData) {
        FishingGame fishingGame = new FishingGame();
        fishingGame.content = contentData;
        fishingGame.logo = etLogo.getText().toString();
        fishingGame.gameName = etGameTitle.getText().toString();
        fishingGame.gameType = etGameType.getText().toString();
        fishingGame.putAdress = etPutAddress.getText().toString();
        fishingGame.detailAddress = etDetailAddress.getText().toString();
        // The four time fields must hold whole numbers; empty or non-numeric text shows a prompt
        // and returns null, so nothing is posted.
        try {
            // Parsing stops at the first bad field, for example "12.5" or an empty box;
            // fishingDataList is only changed at the end, so a null return leaves it as it was
            // passed in.
            fishingGame.registTime = Long.parseLong(etRegistTime.getText().toString());
            fishingGame.loseTime = Long.parseLong(etLoseTime.getText().toString());
            fishingGame.startTime = Long.parseLong(etStartTime.getText().toString());
            fishingGame.endTime = Long.parseLong(etEndTime.getText().toString());
        } catch (NumberFormatException e) {
            showToast("请填写正确的时间");
            return null;
        }
        fishingGame.mainFirm =etMainFirm.getText().toString();
        fishingGame.auxiliaryFirm = etAuxiliaryFirm.getText().toString();
        fishingGame.donateFirm = etDonateFirm.getText().toString();
        // Contacts are always left null.
        fishingGame.contactsList = null;
        // Reward and expenses must parse as decimals, for example "120.5"; empty text shows a
        // prompt and returns null.
        try {
            fishingGame.reward = Double.parseDouble(etReward.getText().toString());
            fishingGame.expenses = Double.parseDouble(etExpenses.getText().toString());
        } catch (NumberFormatException e) {
            showToast("请填写正确的金额");
            return null;
        }
        fishingGame.rewardInstruction = etRewardInstruction.getText().toString();
        // Reached only after every numeric field has parsed.
        fishingDataList.game = fishingGame;
        return fishingDataList;
    }

    @Override
    protected View getTopLayoutView() {
        // Inflated without a parent, so the root element's layout_ attributes take no effect until
        // the view is added to a container.
        View view = LayoutInflater.from(this).inflate(R.layout.prj_release_fishing_game_input_layout,null);
        etLogo = view.findViewById(R.id.et_logo);
        etGameTitle = view.findViewById(R.id.et_game_title);
        etGameType = view.findViewById(R.id.et_game_type);
        etPutAddress = view.findViewById(R.id.et_put_address);
        etDetailAddress = view.findViewById(R.id.et_detail_address);
        etRegistTime = view.findViewById(R.id.et_regist_time);
        etLoseTime = view.findViewById(R.id.et_lose_time);
        etStartTime = view.findViewById(R.id.et_start_time);
        etEndTime = view.findViewById(R.id.et_end_time);
        etMainFirm = view.findViewById(R.id.et_main_firm);
        etAuxiliaryFirm = view.findViewById(R.id.et_auxiliary_firm);
        etDonateFirm = view.findViewById(R.id.et_donate_firm);
        etLinkMan = view.findViewById(R.id.et_link_man);
        etReward = view.findViewById(R.id.et_reward);
        etExpenses = view.findViewById(R.id.et_expenses);
        etRewardInstruction = view.findViewById(R.id.et_reward_instruction);

        return view;
    }

    @Override
    protected void processPostData(UseTemplateFragment.JumpToRelease data) {

    }
}
