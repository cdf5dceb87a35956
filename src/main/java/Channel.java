/*
 * Displays live statistics for one connection as a tab page: the upper row shows the line side
 * from the first Status and the lower row the IP side from the second, each with receive and
 * transmit rates, byte totals and rate bars. setStatus is meant to be called repeatedly with fresh
 * Status objects, and it also retitles the enclosing tab and picks its icon from a 3×3 table
 * indexed by the two sides' states. Bar maxima persist between calls as per-instance peaks, while
 * the icon table is static, shared by every instance and loaded by the first constructor. The
 * Hangup button forwards its action events to the listener passed in.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class Channel
	extends JPanel {

	/**
	 * Highest rates seen so far, per side (0 line, 1 IP) and direction. Each becomes its progress
	 * bar's maximum when exceeded, so bar length is relative to the peak since construction and
	 * that peak never drops.
	 */
	private int _rxMax0 = 0;
	private int _txMax0 = 0;
	private int _rxMax1 = 0;
	private int _txMax1 = 0;

	/**
	 * Icon table indexed [line state][IP state], each 0 to 2 in the red, yellow, green order of
	 * the image names; it stays null until the first Channel is built.
	 */
	static private Icon[][] _icons = null;

	/**
	 * The listener receives Hangup clicks only, and it is attached once per panel.
	 */
	public Channel(ActionListener listener) {
		super();

		// Components must exist before the listener is attached, since btnHangup is created inside
		// initComponents.
		initComponents();
		btnHangup.addActionListener(listener);

		// Peaks start at zero, matching the zero maximum initComponents gives each bar.
		_rxMax0 = 0;
		_txMax0 = 0;
		_rxMax1 = 0;
		_txMax1 = 0;

		// The images are loaded only once across instances. They are looked up relative to this
		// class, so the nine images must sit in an images folder next to it on the classpath.
		if (_icons == null) {
			_icons = new Icon[3][3];
			_icons[0][0] = new ImageIcon(getClass().getResource("images/red_red.gif"));
			_icons[0][1] = new ImageIcon(getClass().getResource("images/red_yellow.gif"));
			_icons[0][2] = new ImageIcon(getClass().getResource("images/red_green.gif"));
			_icons[1][0] = new ImageIcon(getClass().getResource("images/yellow_red.gif"));
			_icons[1][1] = new ImageIcon(getClass().getResource("images/yellow_yellow.gif"));
			_icons[1][2] = new ImageIcon(getClass().getResource("images/yellow_green.gif"));
			_icons[2][0] = new ImageIcon(getClass().getResource("images/green_red.gif"));
			_icons[2][1] = new ImageIcon(getClass().getResource("images/green_yellow.gif"));
			_icons[2][2] = new ImageIcon(getClass().getResource("images/green_green.gif"));
		}
	}

	/**
	 * Refreshes every field from the two Status objects. status0 feeds the line row, tab title,
	 * icon row, tooltip, timer and Hangup state, and status1 feeds the IP row and icon column.
	 */
	public void setStatus(Status status0, Status status1) {

		// Rates show as whole numbers with grouping, e.g. 1234567 as 1,234,567 using the locale's
		// grouping mark. Byte totals go through ByteFormat with three decimals.
		NumberFormat numberFormat = new DecimalFormat("###,###,###,###");
		NumberFormat byteFormat = new ByteFormat("###.000");

		// Assumes the panel already sits in a window whose content pane's first child is the
		// JTabbedPane holding this panel as a tab. Otherwise the root-pane lookup, the cast or the
		// tab index fails.
		JTabbedPane tabbedPane = (JTabbedPane)this.getRootPane().getContentPane().getComponent(0);

		int id = tabbedPane.indexOfComponent(this);

		// status0 must supply a non-null name, which becomes the tab title.
		String name = status0.getName();

		// An empty name falls back to the tab position, so the third tab becomes "Channel 2".
		if (name.equals("")) {
			name = "Channel " + String.valueOf(id);
		}

		tabbedPane.setTitleAt(id, name);

		// States are 0, 1 or 2. The checks run in rising order, so a later true test overrides an
		// earlier one: a side both open and established ends at 2. A side matching no test stays
		// 0.
		int stat0 = 0;
		int stat1 = 0;

		// Hangup is disabled only while the line side reports down.
		if (status0.isDown()) {
			stat0 = 0;
			btnHangup.setEnabled(false);
		} else {
			btnHangup.setEnabled(true);
		}

		if (status0.isConnected() || status0.isOpen()) {
			stat0 = 1;
		}

		if (status0.isEstablished()) {
			stat0 = 2;
		}

		if (status1.isDown()) {
			stat1 = 0;
		}

		if (status1.isConnected() || status1.isOpen()) {
			stat1 = 1;
		}

		if (status1.isEstablished()) {
			stat1 = 2;
		}


		// The row comes from the line state and the column from the IP state, so line established
		// with IP down gives [2][0], green_red.
		tabbedPane.setIconAt(id, _icons[stat0][stat1]);

		linePanel.setToolTipText("Message: " + status0.getMessage() +
								 " Error: " + status0.getError());

		// The time value is routed through a String and parsed back as an int, so it must fit int
		// range or Integer.parseInt throws.
		lbTime0.setText(formatSeconds(String.valueOf(status0.getTime())));

		lbRxRate0.setText(numberFormat.format(status0.getRXRate()));
		lbTxRate0.setText(numberFormat.format(status0.getTXRate()));

		lbRxBytes0.setText(byteFormat.format(status0.getRXBytes()));
		lbTxBytes0.setText(byteFormat.format(status0.getTXBytes()));

		// The bar's maximum is raised before its value is set, so a new peak fits and the bar
		// shows full at that moment. A lower rate later shows as a fraction of the peak: 500
		// against a peak of 2000 fills a quarter.
		if (status0.getRXRate() > _rxMax0) {
			_rxMax0 = status0.getRXRate();
			pbRxProgress0.setMaximum(_rxMax0);
		}

		// The value is set on every call, even when it is below the peak.
		pbRxProgress0.setValue(status0.getRXRate());

		if (status0.getTXRate() > _txMax0) {
			_txMax0 = status0.getTXRate();
			pbTxProgress0.setMaximum(_txMax0);
		}

		pbTxProgress0.setValue(status0.getTXRate());

		if (status1.getAddress().getHostAddress().equals("127.0.0.1")) {
			lbIP.setText(null);
		} else {
			lbIP.setText(status1.getAddress().getHostAddress());
		}

		// The IP row repeats the line row's rate, total and peak handling, using its own _rxMax1
		// and _txMax1.
		lbRxRate1.setText(numberFormat.format(status1.getRXRate()));
		lbTxRate1.setText(numberFormat.format(status1.getTXRate()));

		lbRxBytes1.setText(byteFormat.format(status1.getRXBytes()));
		lbTxBytes1.setText(byteFormat.format(status1.getTXBytes()));

		if (status1.getRXRate() > _rxMax1) {
			_rxMax1 = status1.getRXRate();
			pbRxProgress1.setMaximum(_rxMax1);
		}

		pbRxProgress1.setValue(status1.getRXRate());

		if (status1.getTXRate() > _txMax1) {
			_txMax1 = status1.getTXRate();
			pbTxProgress1.setMaximum(_txMax1);
		}

		pbTxProgress1.setValue(status1.getTXRate());
	}

	/**
	 * Turns a second count into hh:mm:ss by repeated division by 60. For 3725: 5 s remain, 62
	 * minutes carry, which split into 2 min and 1 h, printed as 01:02:05.
	 */
	private String formatSeconds(String seconds) {

		// The 00 suffix pads each part to at least two digits. Hours have no upper limit, so 100
		// hours prints as 100.
		NumberFormat numberFormat = new DecimalFormat("##00");

		int hrs;
		int min;
		int sec;

		int sec0 = Integer.parseInt(seconds);

		sec = sec0 % 60;
		sec0 = sec0 / 60;
		min = sec0 % 60;
		sec0 = sec0 / 60;
		hrs = sec0;

		StringBuffer time = new StringBuffer();

		time.append(numberFormat.format(hrs));
		time.append(':');
		time.append(numberFormat.format(min));
		time.append(':');
		time.append(numberFormat.format(sec));

		return time.toString();
	}

    /**
     * Builds two bordered rows stacked by a 2×1 GridLayout, linePanel on top and ipPanel below.
     * Each row is a GridBagLayout grid of a bold title, Rx/Tx captions, rate bars, rate labels,
     * byte totals and a right-hand element spanning both grid rows.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        linePanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        pbRxProgress0 = new JProgressBar();
        pbTxProgress0 = new JProgressBar();
        lbRxRate0 = new JLabel();
        lbTxRate0 = new JLabel();
        lbRxBytes0 = new JLabel();
        lbTxBytes0 = new JLabel();
        lbTime0 = new JLabel();
        btnHangup = new JButton();
        ipPanel = new JPanel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        pbRxProgress1 = new JProgressBar();
        pbTxProgress1 = new JProgressBar();
        lbRxRate1 = new JLabel();
        lbTxRate1 = new JLabel();
        lbRxBytes1 = new JLabel();
        lbTxBytes1 = new JLabel();
        lbIP = new JLabel();

        // Two equal-height rows with a 5-pixel horizontal gap; the first component added becomes
        // the top row.
        setLayout(new GridLayout(2, 1, 5, 0));

        setPreferredSize(new Dimension(413, 70));
        setMinimumSize(new Dimension(640, 480));
        setBackground(Color.lightGray);
        setFont(new Font("Dialog", Font.PLAIN, 10));
        linePanel.setLayout(new GridBagLayout());

        linePanel.setPreferredSize(new Dimension(413, 34));
        linePanel.setBorder(new EtchedBorder());
        jLabel1.setPreferredSize(new Dimension(45, 10));
        jLabel1.setMinimumSize(new Dimension(45, 10));
        jLabel1.setText("Line");
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setFont(new Font("Dialog", Font.BOLD, 12));
        jLabel1.setMaximumSize(new Dimension(45, 10));
        // Cells added with default constraints use relative placement, while the Tx cells set
        // gridx and gridy to pin themselves to grid row 1. The add order of the row-0 cells
        // therefore decides their columns.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        gridBagConstraints1.insets = new Insets(0, 0, 1, 5);
        linePanel.add(jLabel1, gridBagConstraints1);

        jLabel2.setPreferredSize(new Dimension(20, 10));
        jLabel2.setMinimumSize(new Dimension(20, 10));
        jLabel2.setText("Rx:");
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 10));
        jLabel2.setMaximumSize(new Dimension(20, 10));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

        gridBagConstraints2.insets = new Insets(0, 5, 1, 5);
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        linePanel.add(jLabel2, gridBagConstraints2);

        jLabel3.setPreferredSize(new Dimension(20, 10));
        jLabel3.setMinimumSize(new Dimension(20, 10));
        jLabel3.setText("Tx:");
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setFont(new Font("Dialog", Font.PLAIN, 10));
        jLabel3.setMaximumSize(new Dimension(20, 10));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new Insets(1, 5, 0, 5);
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        linePanel.add(jLabel3, gridBagConstraints3);

        pbRxProgress0.setMinimumSize(new Dimension(100, 10));
        // A zero maximum leaves the bar empty until setStatus raises it to the first nonzero peak.
        pbRxProgress0.setMaximum(0);
        pbRxProgress0.setMaximumSize(new Dimension(32767, 10));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

        gridBagConstraints4.insets = new Insets(0, 5, 1, 5);
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        linePanel.add(pbRxProgress0, gridBagConstraints4);

        pbTxProgress0.setMinimumSize(new Dimension(100, 10));
        pbTxProgress0.setMaximum(0);
        pbTxProgress0.setMaximumSize(new Dimension(32767, 10));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();

        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.insets = new Insets(1, 5, 0, 5);
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        linePanel.add(pbTxProgress0, gridBagConstraints5);

        lbRxRate0.setPreferredSize(new Dimension(34, 10));
        lbRxRate0.setMinimumSize(new Dimension(34, 10));
        // Sample text that is shown only until the first setStatus call replaces it.
        lbRxRate0.setText("9,99 k");
        lbRxRate0.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbRxRate0.setMaximumSize(new Dimension(34, 10));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

        gridBagConstraints6.insets = new Insets(0, 5, 1, 5);
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        linePanel.add(lbRxRate0, gridBagConstraints6);

        lbTxRate0.setPreferredSize(new Dimension(34, 10));
        lbTxRate0.setMinimumSize(new Dimension(34, 10));
        lbTxRate0.setText("9,99 k");
        lbTxRate0.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbTxRate0.setMaximumSize(new Dimension(34, 10));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();

        gridBagConstraints7.gridx = 3;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.insets = new Insets(1, 5, 0, 5);
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        linePanel.add(lbTxRate0, gridBagConstraints7);

        lbRxBytes0.setPreferredSize(new Dimension(100, 10));
        lbRxBytes0.setMinimumSize(new Dimension(70, 10));
        lbRxBytes0.setText("99.999,99 MB");
        lbRxBytes0.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbRxBytes0.setMaximumSize(new Dimension(100, 10));
        lbRxBytes0.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();

        gridBagConstraints8.insets = new Insets(0, 5, 1, 5);
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        linePanel.add(lbRxBytes0, gridBagConstraints8);

        lbTxBytes0.setPreferredSize(new Dimension(100, 10));
        lbTxBytes0.setMinimumSize(new Dimension(70, 10));
        lbTxBytes0.setText("99.999,99 MB");
        lbTxBytes0.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbTxBytes0.setMaximumSize(new Dimension(100, 10));
        lbTxBytes0.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();

        gridBagConstraints9.gridx = 4;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.insets = new Insets(1, 5, 0, 5);
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        linePanel.add(lbTxBytes0, gridBagConstraints9);

        lbTime0.setPreferredSize(new Dimension(45, 10));
        lbTime0.setMinimumSize(new Dimension(45, 10));
        lbTime0.setText("99:99:99");
        lbTime0.setHorizontalAlignment(SwingConstants.CENTER);
        lbTime0.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbTime0.setMaximumSize(new Dimension(45, 10));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();

        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.insets = new Insets(1, 0, 0, 5);
        linePanel.add(lbTime0, gridBagConstraints10);

        // A fixed 95×25 size and zero margin give the button the same size as lbIP in the row
        // below.
        btnHangup.setPreferredSize(new Dimension(95, 25));
        btnHangup.setToolTipText("Hangup this line");
        btnHangup.setLabel("Hangup");
        btnHangup.setMaximumSize(new Dimension(95, 25));
        btnHangup.setFont(new Font("Dialog", Font.PLAIN, 10));
        btnHangup.setMargin(new Insets(0, 0, 0, 0));
        btnHangup.setMinimumSize(new Dimension(95, 25));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();

        gridBagConstraints11.gridx = 5;
        gridBagConstraints11.gridy = 0;
        // Spans both grid rows at column 5, to the right of the Tx cells at column 4.
        gridBagConstraints11.gridheight = 2;
        gridBagConstraints11.insets = new Insets(0, 5, 0, 0);
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        linePanel.add(btnHangup, gridBagConstraints11);

        add(linePanel);

        ipPanel.setLayout(new GridBagLayout());

        ipPanel.setPreferredSize(new Dimension(413, 34));
        ipPanel.setBorder(new EtchedBorder());
        jLabel9.setPreferredSize(new Dimension(45, 10));
        jLabel9.setMinimumSize(new Dimension(45, 10));
        jLabel9.setText("IP");
        jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel9.setFont(new Font("Dialog", Font.BOLD, 12));
        jLabel9.setMaximumSize(new Dimension(45, 10));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();

        gridBagConstraints12.insets = new Insets(0, 0, 1, 5);
        ipPanel.add(jLabel9, gridBagConstraints12);

        jLabel10.setPreferredSize(new Dimension(20, 10));
        jLabel10.setMinimumSize(new Dimension(20, 10));
        jLabel10.setText("Rx:");
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setFont(new Font("Dialog", Font.PLAIN, 10));
        jLabel10.setMaximumSize(new Dimension(20, 10));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();

        gridBagConstraints13.insets = new Insets(0, 5, 1, 5);
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        ipPanel.add(jLabel10, gridBagConstraints13);

        jLabel11.setPreferredSize(new Dimension(20, 10));
        jLabel11.setMinimumSize(new Dimension(20, 10));
        jLabel11.setText("Tx:");
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setFont(new Font("Dialog", Font.PLAIN, 10));
        jLabel11.setMaximumSize(new Dimension(20, 10));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();

        // ipPanel repeats linePanel's cell pattern, but leaves row 1, column 0 empty because it
        // has no timer.
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.insets = new Insets(1, 5, 0, 5);
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        ipPanel.add(jLabel11, gridBagConstraints14);

        pbRxProgress1.setMinimumSize(new Dimension(100, 10));
        pbRxProgress1.setMaximum(0);
        pbRxProgress1.setMaximumSize(new Dimension(32767, 10));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();

        gridBagConstraints15.insets = new Insets(0, 5, 1, 5);
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        ipPanel.add(pbRxProgress1, gridBagConstraints15);

        pbTxProgress1.setMinimumSize(new Dimension(100, 10));
        pbTxProgress1.setMaximum(0);
        pbTxProgress1.setMaximumSize(new Dimension(32767, 10));
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();

        gridBagConstraints16.gridx = 2;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.insets = new Insets(1, 5, 0, 5);
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        ipPanel.add(pbTxProgress1, gridBagConstraints16);

        lbRxRate1.setPreferredSize(new Dimension(34, 10));
        lbRxRate1.setMinimumSize(new Dimension(34, 10));
        lbRxRate1.setText("9,99 k");
        lbRxRate1.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbRxRate1.setMaximumSize(new Dimension(34, 10));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();

        gridBagConstraints17.insets = new Insets(0, 5, 1, 5);
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        ipPanel.add(lbRxRate1, gridBagConstraints17);

        lbTxRate1.setPreferredSize(new Dimension(34, 10));
        lbTxRate1.setMinimumSize(new Dimension(34, 10));
        lbTxRate1.setText("9,99 k");
        lbTxRate1.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbTxRate1.setMaximumSize(new Dimension(34, 10));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();

        gridBagConstraints18.gridx = 3;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.insets = new Insets(1, 5, 0, 5);
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        ipPanel.add(lbTxRate1, gridBagConstraints18);

        lbRxBytes1.setPreferredSize(new Dimension(100, 10));
        lbRxBytes1.setMinimumSize(new Dimension(70, 10));
        lbRxBytes1.setText("99.999,99 MB");
        lbRxBytes1.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbRxBytes1.setMaximumSize(new Dimension(100, 10));
        lbRxBytes1.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();

        gridBagConstraints19.insets = new Insets(0, 5, 1, 5);
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        ipPanel.add(lbRxBytes1, gridBagConstraints19);

        lbTxBytes1.setPreferredSize(new Dimension(100, 10));
        lbTxBytes1.setMinimumSize(new Dimension(70, 10));
        lbTxBytes1.setText("99.999,99 MB");
        lbTxBytes1.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbTxBytes1.setMaximumSize(new Dimension(100, 10));
        lbTxBytes1.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();

        gridBagConstraints20.gridx = 4;
        gridBagConstraints20.gridy = 1;
        gridBagConstraints20.insets = new Insets(1, 5, 0, 5);
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        ipPanel.add(lbTxBytes1, gridBagConstraints20);

        lbIP.setPreferredSize(new Dimension(95, 25));
        lbIP.setMinimumSize(new Dimension(95, 25));
        lbIP.setText("255.255.255.255");
        lbIP.setHorizontalAlignment(SwingConstants.CENTER);
        lbIP.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbIP.setMaximumSize(new Dimension(95, 25));
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();

        // Spans both grid rows of ipPanel, as btnHangup does in linePanel, but its column comes
        // from relative placement instead of a fixed gridx.
        gridBagConstraints21.gridheight = 2;
        gridBagConstraints21.insets = new Insets(0, 5, 0, 0);
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        ipPanel.add(lbIP, gridBagConstraints21);

        add(ipPanel);

    }//GEN-END:initComponents
    /**
     * Widgets built in initComponents and written by setStatus. Names ending in 0 belong to the
     * line row and those ending in 1 to the IP row.
     */
    private JPanel linePanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JProgressBar pbRxProgress0;
    private JProgressBar pbTxProgress0;
    private JLabel lbRxRate0;
    private JLabel lbTxRate0;
    private JLabel lbRxBytes0;
    private JLabel lbTxBytes0;
    private JLabel lbTime0;
    private JButton btnHangup;
    private JPanel ipPanel;
    private JLabel jLabel9;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JProgressBar pbRxProgress1;
    private JProgressBar pbTxProgress1;
    private JLabel lbRxRate1;
    private JLabel lbTxRate1;
    private JLabel lbRxBytes1;
    private JLabel lbTxBytes1;
    private JLabel lbIP;
    // End of variables declaration//GEN-END:variables
}
