package melmeren;

import stdlib.Home;

/**
 * Where the window keeps its search conditions between runs (seven lines, see
 * MainFrame.saveConditions).
 */
class ConditionFile {

	String conditionPath = Home.readHomeDirectory() + "/CTR/work/PoleHKLUVWSearch/Condition.txt";
}
