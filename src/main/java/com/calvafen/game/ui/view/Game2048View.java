/*
 * Runs a 2048 game inside a GridLayout whose cells are ImageViews showing tile pictures. Every
 * touch is passed to a GestureDetector. A fling picks a direction and saves a snapshot for undo.
 * It then slides and merges each row or column through removeZerosAndAdd, and
 * checkGameOverOrContinue adds a tile or reports pass or lose to the listener. initGame must be
 * called first: it posts message 1, and handleMsg then builds the image cells and places the first
 * two tiles, so restart and goBack depend on those cells existing. mIsStart gates flings and is
 * toggled by pause, continueGame and the start methods.
 */
package com.calvafen.game.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvafen.base.game.interfaces.IOnGameStatusListener;
import com.calvafen.base.utils.WeakHandler;
import com.calvafen.game.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Game2048View extends GridLayout implements WeakHandler.IHandler {

    /**
     * Holds this view through WeakHandler; initGame posts what=1 on it and handleMsg receives it.
     */
    private final WeakHandler mHandler;

    /**
     * Tile values indexed [row][column], where 0 is an empty cell; moves write into it in place,
     * while initGame, restart and goBack replace it whole.
     */
    private int[][] mCellArr;

    /**
     * One ImageView per cell, indexed like mCellArr; filled by handleMsg, so showCells only works
     * after that message has run.
     */
    private ImageView[][] ivGameArr;

    /**
     * Board as it was before the last fling that moved a tile, or null when there is nothing to
     * undo. goBack clears it, so only one step can be undone.
     */
    private int[][] mLastCellArr;

    /**
     * While false, onFling consumes gestures without touching the board.
     */
    private boolean mIsStart = false;

    private String TAG = Game2048View.class.getSimpleName();
    /**
     * The move and check code also indexes with the literals 2 and 3 and derives rows from
     * mRowCount, so both sizes stay 4.
     */
    private int mColumnCount = 4;
    private int mRowCount = 4;
    /** Set when a merge makes the goal tile, 2048; the move then reports onPass. */
    private boolean mMadeGoal = false;
    /**
     * Receives score, pass and lose events; may be null, and each call site checks.
     */
    private IOnGameStatusListener mOnGameStatusListener;

    public Game2048View(Context context) {
        this(context, null);
    }

    public Game2048View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Game2048View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new WeakHandler(this);
    }

    /**
     * onDown returns true so the detector keeps getting the rest of the gesture and can report a
     * fling.
     */
    private GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!mIsStart) {
                return true;
            }
            Log.d(TAG, "onFling");
            // Kept so that a swipe which changes nothing can put the previous undo snapshot back.
            int[][] lastCellArr = mLastCellArr;
            // e1：刚接触屏幕的焦点
            // e2：离开屏幕的焦点
            // velocityX:X轴的速度
            // velocityY:Y轴的速度
            // 从下往上滑动
            if (e1.getY() - e2.getY() > 100) {
                // The snapshot must be taken before the move, because checkGameOverOrContinue
                // compares the board with it to tell whether anything moved.
                mLastCellArr = copy(mCellArr);
                moveUp();
                Log.d(TAG, "moveUp");
            }
            //从上往下滑动
            else if (e2.getY() - e1.getY() > 100) {
                mLastCellArr = copy(mCellArr);
                moveDown();
                Log.d(TAG, "moveDown");
            }
            //从右向左滑动
            else if (e1.getX() - e2.getX() > 100) {
                mLastCellArr = copy(mCellArr);
                moveLeft();
                Log.d(TAG, "moveLeft");
            }
            //从左向右滑动
            else if (e2.getX() - e1.getX() > 100) {
                mLastCellArr = copy(mCellArr);
                moveRight();
                Log.d(TAG, "moveRight");
            }
            // A swipe that moved nothing keeps the snapshot from before the last real move.
            if (Arrays.deepEquals(mCellArr, mLastCellArr)) {
                mLastCellArr = lastCellArr;
            }
            return true;
        }
    });

    /**
     * Copies row by row so the snapshot shares no row array with mCellArr, which the moves
     * overwrite in place.
     */
    private int[][] copy(int[][] src) {
        int[][] result = new int[src.length][];
        for (int i = 0; i < src.length; i++) {
            result[i] = Arrays.copyOf(src[i], src[i].length);
        }
        return result;
    }


    public void initGame() {
        removeAllViews();
        mLastCellArr = null;
        mCellArr = new int[mRowCount][mColumnCount];
        ivGameArr = new ImageView[mRowCount][mColumnCount];
        setRowCount(mRowCount);
        setColumnCount(mColumnCount);
        // Dropping pending messages keeps an earlier build message from adding a second set of
        // cells after removeAllViews.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(1);
        mIsStart = true;
    }


    /**
     * Reuses the ImageViews built by handleMsg and only resets the data, so it needs initGame to
     * have run once.
     */
    public void restart() {
        mLastCellArr = null;
        mCellArr = new int[mRowCount][mColumnCount];
        fillOneEmptyCell();
        fillOneEmptyCell();
        showCells();
        mIsStart = true;
    }

    /**
     * 暂停
     */
    public void pause() {
        mIsStart = false;
    }

    //继续挑战
    public void continueGame() {
        mIsStart = true;
    }

    /**
     * 是否可以回退
     */
    public boolean canBack() {
        if (mLastCellArr != null && mLastCellArr.length > 0) {
            return true;
        }
        return false;
    }

    /**
     * 点击回退
     */
    public void goBack() {
        // Only one step can be undone, since the snapshot is cleared after restoring; play resumes
        // even when there was nothing to undo.
        if (mLastCellArr != null) {
            mCellArr = copy(mLastCellArr);
            mLastCellArr = null;
            showCells();
        }
        mIsStart = true;
    }

    /**
     * 在一个随机空位置填入 2 或 4
     */
    private void fillOneEmptyCell() {
        int emptyIndex = findOneEmptyCell();
        if (emptyIndex != -1) {
            // Decodes the index written by findOneEmptyCell as row * mColumnCount + col. For example,
            // 9 gives row 2, col 1. The row is found by mRowCount, so this needs a square board.
            mCellArr[emptyIndex / mRowCount][emptyIndex % mColumnCount] = getRandomValue();
        }
    }

    /**
     * 寻找一个空位置
     *
     * @return -1 表示没有空位置
     */
    private int findOneEmptyCell() {
        // Each empty cell is encoded as row * mColumnCount + col, so on a 4x4 board cell (2,1)
        // becomes 9.
        List<Integer> emptyIndexs = new ArrayList<>();

        for (int i = 0; i < mRowCount; i++) {
            for (int j = 0; j < mColumnCount; j++) {
                if (mCellArr[i][j] == 0) {
                    emptyIndexs.add(i * mColumnCount + j);
                }
            }
        }

        if (!emptyIndexs.isEmpty()) {
            // Picks uniformly among the empty cells.
            return emptyIndexs.get(random(emptyIndexs.size()));
        }

        return -1;
    }


    /**
     * 生成2 or 4
     */
    private int getRandomValue() {
        // random(10) yields 0 to 9, and only 9 gives a 4, so a new tile is 4 one time in ten.
        int value = random(10);
        if (value >= 9) {
            return 4;
        } else {
            return 2;
        }
    }

    private int random(int max) {
        // Uses a new SecureRandom on every call; the result is in [0, max).
        return new SecureRandom().nextInt(max);
    }

    /**
     * 判断是否还能移动，不能移动则游戏失败
     */
    private boolean canMove() {
        // Returns true on any empty cell or any pair of equal neighbours to the right or below.
        // The zero test reads the transposed cell [j][i], which on the square board still covers
        // every cell. The j < 3 and i < 3 bounds keep the neighbour reads inside the 4x4 array.
        for (int i = 0; i < mRowCount; i++) {
            for (int j = 0; j < mColumnCount; j++) {
                if (mCellArr[j][i] == 0) {
                    return true;
                } else if (j < 3 && mCellArr[i][j] == mCellArr[i][j + 1]) {
                    return true;
                } else if (i < 3 && mCellArr[i][j] == mCellArr[i + 1][j]) {
                    return true;
                }
            }

        }
        return false;
    }


    @Override
    public void handleMsg(Message msg) {
        // Message 1 is sent only by initGame.
        if (msg.what == 1) {
            // Both sides come from getWidth, so cells are square; an 800 px wide view gives 200 x
            // 200 cells.
            int ivWidth = getWidth() / mRowCount;  // ImageView 的宽
            int ivHeight = getWidth() / mColumnCount;  //ImageView 的高
            //添加 ImageView 到布局里
            Log.d(TAG, "ivGameArr:" + ivGameArr.length + " ~" + mCellArr.length);
            for (int i = 0; i < mRowCount; i++) {
                for (int j = 0; j < mColumnCount; j++) {
                    Log.d(TAG, "mCellArr:" + mCellArr[i][j]);
                    ivGameArr[i][j] = new ImageView(getContext());
                    ivGameArr[i][j].setPadding(2, 2, 2, 2);
                    addView(ivGameArr[i][j], ivWidth, ivHeight);
                }
            }
            // The two starting tiles are placed only once the image cells exist, since showCells
            // draws into them.
            fillOneEmptyCell();
            fillOneEmptyCell();
            showCells();
        }
    }


    /**
     * 显示整个游戏布局
     */
    private void showCells() {
        //当前数据、最大得分
        int score = 0, maxScore = 0;

        for (int i = 0; i < mRowCount; i++) {
            for (int j = 0; j < mColumnCount; j++) {
                // The score is the sum of all tiles and maxScore the largest tile; tiles 2, 2 and
                // 4 give a score of 8 and a maxScore of 4.
                score += mCellArr[i][j];
                if (maxScore < mCellArr[i][j]) {
                    maxScore = mCellArr[i][j];
                }
                showCell(ivGameArr[i][j], mCellArr[i][j]);
            }
        }
        if (mOnGameStatusListener != null) {
            mOnGameStatusListener.onScoreChagne(score, maxScore);
        }
    }

    /**
     * 显示单个位置布局数据
     */
    private void showCell(ImageView cell, int value) {
        int resId = getCellImageRes(value);
        if (resId != 0) {
            cell.setImageResource(resId);
        } else {
            cell.setImageBitmap(null);
        }
    }

    /**
     * Draws a value as text on the TextView found by id: empty text for 0, with the colour from
     * getCellBackgroundColor.
     */
    private void showCell(int cellId, int value) {
        TextView currentCell = findViewById(cellId);
        String content = "";
        if (value != 0) {
            content = "" + value;
        }
        currentCell.setText(content);
        currentCell.setBackgroundColor(Color.parseColor(getCellBackgroundColor(value)));
    }

    /***
     * 左右移动
     * @param isLeft true 左移，false 右移
     */
    private void horizontalMoveCells(boolean isLeft) {
        // 横向移动
        for (int i = 0; i < mRowCount; i++) {
            // Copies row i out, compacts and merges it toward the move side, then writes it back.
            int[] arr = new int[mRowCount];
            for (int j = 0; j < mColumnCount; j++) {
                arr[j] = mCellArr[i][j];
            }
            arr = removeZerosAndAdd(arr, isLeft);
            for (int j = 0; j < mColumnCount; j++) {
                mCellArr[i][j] = arr[j];
            }
        }
    }


    /**
     * 上下移动cell
     *
     * @param isUp true 向上滑动，false 向下滑动
     */
    private void verticalMoveCells(boolean isUp) {
        // 纵向移动
        for (int i = 0; i < mRowCount; i++) {
            int[] arr = new int[mRowCount];
            for (int j = 0; j < mColumnCount; j++) {
                // Column i is read top to bottom, so isUp = true moves tiles toward index 0, the
                // top row.
                arr[j] = mCellArr[j][i];
            }
            arr = removeZerosAndAdd(arr, isUp);
            for (int j = 0; j < mColumnCount; j++) {
                mCellArr[j][i] = arr[j];
            }
        }
    }


    /**
     * @param isLeftOrUp true 向左/上滑动，false 向右/下滑动
     */
    private int[] removeZerosAndAdd(int[] arr, boolean isLeftOrUp) {
        int len = mRowCount;
        int[] result = new int[len];
        List<Integer> resultList = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != 0) {
                resultList.add(arr[i]);
            }
        }
        // A line with no tiles comes back all zeros.
        if (resultList.isEmpty()) {
            return result;
        }
        if (isLeftOrUp) {
            // Tiles are packed from index 0 in their original order: [2,0,2,4] becomes [2,2,4,0].
            for (int i = 0; i < resultList.size(); i++) {
                result[i] = resultList.get(i);
            }
            // Each tile merges at most once per move, because the slot it vacated is 0 and the
            // nonzero test skips the next pair. [2,2,4,0] becomes [4,0,4,0], and the close-up step
            // below then gives [4,4,0,0].
            for (int i = 0; i < len - 1; i++) {
                // Scans from index 0 toward the far end and merges each pair into the lower index.
                if (result[i + 1] == result[i] && result[i + 1] != 0) {
                    result[i + 1] = 0;
                    result[i] *= 2;
                    // The |= keeps the flag set for the rest of the move; checkGameOverOrContinue
                    // resets it.
                    mMadeGoal |= result[i] == 2048;
                }
            }
        } else {
            for (int i = 0; i < resultList.size(); i++) {
                // Tiles are packed against the far end in their original order: [2,2,2,0] becomes
                // [0,2,2,2].
                result[len - i - 1] = resultList.get(resultList.size() - i - 1);
            }
            for (int i = 0; i < len - 1; i++) {
                // Mirror of the loop above: scans downward and merges each pair into the higher
                // index.
                if (result[2 - i] == result[3 - i] && result[2 - i] != 0) {
                    // Merging from the far end makes [0,2,2,2] become [0,2,0,4], and it closes up
                    // to [0,0,2,4], so the tiles nearest the wall pair first.
                    result[2 - i] = 0;
                    result[3 - i] *= 2;
                    mMadeGoal |= result[3 - i] == 2048;
                }
            }
        }
        // A merge leaves a 0 where a tile joined its pair: close the row up again toward the move.
        int[] closed = new int[len];
        // k counts the tiles placed so far. Reading from the move side keeps their order while
        // removing the gaps the merges left.
        for (int i = 0, k = 0; i < len; i++) {
            int value = result[isLeftOrUp ? i : len - 1 - i];
            if (value != 0) {
                closed[isLeftOrUp ? k++ : len - 1 - k++] = value;
            }
        }
        return closed;
    }


    /**
     * Maps each power of two from 2 to 32768 to its tile image; any other value, including 0 for
     * an empty cell, gets the _00 image.
     */
    public int getCellImageRes(int value) {
        switch (value) {
            case 2:
                return R.mipmap.game_2048_01;
            case 4:
                return R.mipmap.game_2048_02;
            case 8:
                return R.mipmap.game_2048_03;
            case 16:
                return R.mipmap.game_2048_04;
            case 32:
                return R.mipmap.game_2048_05;
            case 64:
                return R.mipmap.game_2048_06;
            case 128:
                return R.mipmap.game_2048_07;
            case 256:
                return R.mipmap.game_2048_08;
            case 512:
                return R.mipmap.game_2048_09;
            case 1024:
                return R.mipmap.game_2048_10;
            case 2048:
                return R.mipmap.game_2048_11;
            case 4096:
                return R.mipmap.game_2048_12;
            case 8192:
                return R.mipmap.game_2048_13;
            case 16384:
                return R.mipmap.game_2048_14;
            case 32768:
                return R.mipmap.game_2048_15;
            default:
                return R.mipmap.game_2048_00;

        }
    }

    /**
     * Each move first slides and merges the board, then settles the outcome.
     */
    private void moveUp() {
        verticalMoveCells(true);
        checkGameOverOrContinue();
    }

    private void moveDown() {
        verticalMoveCells(false);
        checkGameOverOrContinue();
    }


    private void moveLeft() {
        horizontalMoveCells(true);
        checkGameOverOrContinue();
    }

    private void moveRight() {
        horizontalMoveCells(false);
        checkGameOverOrContinue();
    }

    private void checkGameOverOrContinue() {
        // Reaching the goal redraws the board and reports onPass, and no new tile is added on that
        // move.
        if (mMadeGoal) {
            mMadeGoal = false;
            showCells();
            if (mOnGameStatusListener != null) {
                mOnGameStatusListener.onPass();
            }
        } else if (canMove()) {
            // A new tile is added only when the move changed the board and a move remains.
            // Otherwise, with no move left, the listener is told the game is lost.
            if (!Arrays.deepEquals(mCellArr, mLastCellArr)) {
                // The new tile is drawn together with the moved board in a single showCells pass.
                fillOneEmptyCell();
                showCells();
            }
        } else {
            // The board is left as it is, and the listener decides what follows.
            if (mOnGameStatusListener != null) {
                mOnGameStatusListener.onLose();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //将当前的手势事件委托给mGestureDetector 让它帮忙判断属于哪一种手势事件
        mGestureDetector.onTouchEvent(ev);
        //super.dispatchTouchEvent(ev) 注释掉了 下面的onTouchEvent()就收不到
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent" + mGestureDetector);
        // The detector is assigned in a field initializer, so this check guards only against a
        // later reassignment to null.
        if (mGestureDetector != null) {
            return mGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置监听器
     */
    public void setIOnGameStatusListener(IOnGameStatusListener iOnGameStatusListener) {
        // Replaces any earlier listener; null turns off all status callbacks.
        mOnGameStatusListener = iOnGameStatusListener;
    }


    /**
     * Gives the background colour used by the TextView showCell; values outside 2 to 8192,
     * including 0, get the default colour.
     */
    private String getCellBackgroundColor(int number) {
        switch (number) {
            case 2:
                return "#EEE4DA";
            case 4:
                return "#EDE0C8";
            case 8:
                return "#F26179";
            case 16:
                return "#F59563";
            case 32:
                return "#F67C5F";
            case 64:
                return "#F65E36";
            case 128:
                return "#EDCF72";
            case 256:
                return "#EDCC61";
            case 512:
                return "#90C000";
            case 1024:
                return "#3365A5";
            case 2048:
                return "#90C000";
            case 4096:
                return "#60B0C0";
            case 8192:
                return "#9030C0";
        }
        return "#CDC1B4";
    }

}
