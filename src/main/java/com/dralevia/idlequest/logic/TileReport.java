/*
 * Describes what to draw on one tile using CAPACITY preallocated items, with count marking how
 * many slots from the start are in use. Adders copy data into the next free slot rather than
 * keeping the caller's objects. The class is Poolable, so reset returns every slot to its defaults
 * when the report goes back to a pool.
 */
package com.dralevia.idlequest.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

public class TileReport implements Pool.Poolable {

    public static final int CAPACITY = 4;
    public TileReportItem[] items;
    public int count = 0;

    public int x, y; //tile position

    public TileReport(){
        items = new TileReportItem[CAPACITY];
        for(int i = 0; i < CAPACITY; i++){
            items[i] = new TileReportItem();
        }
    }

    public void addItem(TextureRegion region, float x, float y, float scale){
        addItem(region, x, y, scale, Color.WHITE);
    }

    /**
     * Copies the offset and tint into slot count and marks it as not an obstacle; count must stay
     * below CAPACITY, so a fifth add throws ArrayIndexOutOfBoundsException.
     */
    public void addItem(TextureRegion region, float x, float y, float scale, Color color){
        items[count].region = region;
        items[count].offset.set(x, y);
        items[count].tint.set(color);
        items[count].scale = scale;
        items[count].isObstacle = false;
        count++;
    }

    public void addItem(TileReportItem item){
        items[count].region = item.region;
        items[count].offset.set(item.offset);
        items[count].tint.set(item.tint);
        items[count].scale = item.scale;
        items[count].isObstacle = item.isObstacle;
        count++;
    }

    /**
     * Lighter than reset: it only flags the slots as empty and rewinds count, leaving old values
     * in place to be overwritten.
     */
    public void clear(){
        for(int i = 0; i < CAPACITY; i++){
            items[i].isEmpty = true;
        }
        count = 0;
    }

    public boolean isEmpty(){
        return (count == 0);
    }

    @Override
    public void reset() {
        count = 0;
        for(int i = 0; i < CAPACITY; i++){
            items[i].reset();
        }
    }

    /**
     * Copies the first report.count items of the other report, sharing their regions but copying
     * their offsets and tints.
     */
    public void setFrom(TileReport report){
        clear();
        for(int i = 0; i < report.count; i++){
            addItem(report.items[i]);
        }
    }

    public void setPos(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
