/*
 * Runnable that FortuneChartView posts to its bar container so drawBars runs after layout.
 */
package com.ralrazo.ui.fortune;

class ChartDrawTask implements Runnable {
	final FortuneChartView chart;

	ChartDrawTask(FortuneChartView chart) {
		this.chart = chart;
	}

	@Override
	public void run() {
		chart.drawBars();
	}
}
