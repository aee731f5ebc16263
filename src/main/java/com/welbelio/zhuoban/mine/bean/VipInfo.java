/*
 * A member-info holder with public fields, including a list of CardsEntity. The coin amounts are
 * strings, while age and pagtit_count are ints.
 */
package com.welbelio.zhuoban.mine.bean;

import java.util.List;

public class VipInfo {
    public String gold_coin;
    public List<CardsEntity> cards;
    public int is_take_card;
    public String token_coin;
    public String card_qrcode;
    public String sex;
    public int age;
    public int pagtit_count;

    /**
     * One card entry inside the cards list.
     */
    public static class CardsEntity {
        public int CardPledge;
        public String PrintNumber;
        public String LeaguerID;
        public boolean IsMaster;
        public String ICNumber;
        public int CardStatus;
        public String IcCardID;
    }
}
