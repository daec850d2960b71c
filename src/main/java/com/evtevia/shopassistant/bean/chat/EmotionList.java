/*
 * Supplies the fixed table of chat emoticons as pairs of a Chinese title and a short text code
 * that begins with a colon. getList builds the table afresh on every call, so each caller gets its
 * own mutable ArrayList, and changes to one list never reach another. The order of the add calls
 * is the order of the returned list.
 */
package com.evtevia.shopassistant.bean.chat;

import java.util.ArrayList;
import java.util.List;

public class EmotionList {

    /**
     * Returns 87 entries in source order, mostly in runs of eight separated by blank lines; index
     * positions follow this order, so inserting an entry shifts every later one.
     */
    public static List<Emotion> getList() {
        List<Emotion> emotions = new ArrayList<>();
        emotions.add(new Emotion("微笑", "::)"));
        emotions.add(new Emotion("撇嘴", "::~"));
        emotions.add(new Emotion("色", "::B"));
        emotions.add(new Emotion("发呆", "::|"));
        emotions.add(new Emotion("得意", ":8-)"));
        emotions.add(new Emotion("流泪", "::<"));
        emotions.add(new Emotion("害羞", "::$"));
        emotions.add(new Emotion("闭嘴", "::X"));

        emotions.add(new Emotion("睡", "::Z"));
        // The escaped quote in this literal is an ordinary apostrophe, so the code reads ::'( and
        // the 快哭 entry below writes its apostrophe unescaped, both producing the same character.
        emotions.add(new Emotion("大哭", "::\'("));
        emotions.add(new Emotion("尴尬", "::-|"));
        emotions.add(new Emotion("发怒", "::@"));
        emotions.add(new Emotion("调皮", "::P"));
        emotions.add(new Emotion("呲牙", "::D"));
        emotions.add(new Emotion("惊讶", "::O"));
        emotions.add(new Emotion("难过", "::("));

        emotions.add(new Emotion("酷", "::+"));
        emotions.add(new Emotion("冷汗", ":--b"));
        emotions.add(new Emotion("抓狂", "::Q"));
        emotions.add(new Emotion("吐", "::T"));
        emotions.add(new Emotion("偷笑", ":,@P"));
        emotions.add(new Emotion("可爱", ":,@-D"));
        emotions.add(new Emotion("白眼", "::d"));
        emotions.add(new Emotion("傲慢", ":,@o"));

        emotions.add(new Emotion("饥饿", "::g"));
        emotions.add(new Emotion("困", ":|-)"));
        emotions.add(new Emotion("惊恐", "::!"));
        emotions.add(new Emotion("流汗", "::L"));
        emotions.add(new Emotion("憨笑", "::>"));
        emotions.add(new Emotion("大兵", "::,@"));
        emotions.add(new Emotion("奋斗", ":,@f"));
        emotions.add(new Emotion("咒骂", "::-S"));

        // From here on most codes start with a single colon, while the earlier groups mainly start
        // with a double colon.
        emotions.add(new Emotion("疑问", ":?"));
        emotions.add(new Emotion("嘘", ":,@x"));
        emotions.add(new Emotion("晕", ":,@@"));
        emotions.add(new Emotion("疯了", "::8"));
        emotions.add(new Emotion("衰", ":,@!"));
        emotions.add(new Emotion("骷髅", ":!!!"));
        emotions.add(new Emotion("再见", ":bye"));
        emotions.add(new Emotion("擦汗", ":wipe"));

        emotions.add(new Emotion("抠鼻", ":dig"));
        emotions.add(new Emotion("鼓掌", ":handclap"));
        emotions.add(new Emotion("糗大了", ":&-("));
        emotions.add(new Emotion("坏笑", ":B-)"));
        emotions.add(new Emotion("左哼哼", ":<@"));
        emotions.add(new Emotion("右哼哼", ":@>"));
        emotions.add(new Emotion("哈欠", "::-O"));
        emotions.add(new Emotion("鄙视", ":>-|"));

        emotions.add(new Emotion("委屈", ":P-("));
        emotions.add(new Emotion("快哭", "::'|"));
        emotions.add(new Emotion("阴险", ":X-)"));
        emotions.add(new Emotion("亲亲", "::*"));
        emotions.add(new Emotion("吓", ":@x"));
        emotions.add(new Emotion("可怜", ":8*"));
        emotions.add(new Emotion("西瓜", ":<W>"));
        emotions.add(new Emotion("啤酒", ":beer"));

        emotions.add(new Emotion("篮球", ":basketb"));
        emotions.add(new Emotion("咖啡", ":coffee"));
        emotions.add(new Emotion("猪头", ":pig"));
        emotions.add(new Emotion("心碎", ":break"));
        emotions.add(new Emotion("炸弹", ":bome"));
        emotions.add(new Emotion("足球", ":footb"));
        emotions.add(new Emotion("便便", ":shit"));


        // This run has nine entries, one more than most, while the run above it has seven.
        emotions.add(new Emotion("月亮", ":moon"));
        emotions.add(new Emotion("拥抱", ":hug"));
        emotions.add(new Emotion("胜利", ":v"));
        emotions.add(new Emotion("抱拳", ":@)"));
        emotions.add(new Emotion("勾引", ":jj"));
        emotions.add(new Emotion("拳头", ":@@"));
        emotions.add(new Emotion("差劲", ":bad"));
        emotions.add(new Emotion("爱你", ":lvu"));
        // NO here and OK below are the only titles in Latin letters; every other title is Chinese.
        emotions.add(new Emotion("NO", ":no"));

        emotions.add(new Emotion("OK", ":ok"));
        emotions.add(new Emotion("爱情", ":love"));
        emotions.add(new Emotion("发抖", ":shake"));
        emotions.add(new Emotion("转圈", ":circle"));
        emotions.add(new Emotion("立正", ":kotow"));
        emotions.add(new Emotion("摊手", ":turn"));
        emotions.add(new Emotion("挥手", ":hiphot"));
        emotions.add(new Emotion("跳跳", ":jump"));

        // The last seven codes share the prefix :<& followed by a single digit from 0 to 6.
        emotions.add(new Emotion("太极", ":<&0"));
        emotions.add(new Emotion("奸笑", ":<&1"));
        emotions.add(new Emotion("嘿哈", ":<&2"));
        emotions.add(new Emotion("捂脸", ":<&3"));
        emotions.add(new Emotion("机智", ":<&4"));
        emotions.add(new Emotion("耶", ":<&5"));
        emotions.add(new Emotion("皱眉", ":<&6"));
        return emotions;
    }

    /**
     * One table entry: title holds the Chinese word and code the colon-prefixed text, and both
     * fields are public and can be reassigned after construction.
     */
    public static class Emotion {
        public String title;
        public String code;

        public Emotion(String title, String code) {
            this.title = title;
            this.code = code;
        }
    }

}
