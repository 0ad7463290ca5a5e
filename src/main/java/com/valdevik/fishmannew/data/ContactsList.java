package com.valdevik.fishmannew.data;

/**
 * 比赛联系人列表; the game form sends none yet (linkman stays null).
 */
public class ContactsList {
}
