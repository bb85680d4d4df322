/*
 * Stand-in for the path-view library's slot key (outside code): machine (frame), slot and
 * optional card of a board. toString() is the slot key "<slot>/<card>" ("<slot>/" without a
 * card), to which callers add "t" (card set) or "f"; models sort by machine, slot, then card
 * (no card first).
 */
package com.huawei.utraffic.cbb.pathview.groupfault;

import java.util.Comparator;

public class SlotCardModel implements Comparable<SlotCardModel> {
    private static final Comparator<SlotCardModel> ORDER = Comparator
            .comparingInt((SlotCardModel model) -> model.machine)
            .thenComparingInt(model -> model.slot)
            .thenComparing(model -> model.card, Comparator.nullsFirst(Comparator.naturalOrder()));

    private int machine;

    private int slot;

    private Integer card;

    public void setMachine(int machine) {
        this.machine = machine;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public Integer getCard() {
        return card;
    }

    public void setCard(Integer card) {
        this.card = card;
    }

    @Override
    public int compareTo(SlotCardModel other) {
        return ORDER.compare(this, other);
    }

    @Override
    public String toString() {
        return slot + "/" + (card == null ? "" : card);
    }
}
