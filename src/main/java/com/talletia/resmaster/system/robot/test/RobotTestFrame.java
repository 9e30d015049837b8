/*
 * Swing harness for exercising the Robot service by hand. It has a template tab with toolbar
 * buttons and input fields, a relation tab with one button and a field, and a shared text area
 * below the tabs where every result is appended. The initialize button must be pressed first,
 * because it creates the RobotEJBTestClient1 that all other handlers call. The get-template-tree
 * button stores its result in templetPath, which the create-from-XML button sends back, so those
 * two run in that order.
 */
package com.talletia.resmaster.system.robot.test;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class RobotTestFrame extends JFrame {

	private JTabbedPane jTabbedPane = new JTabbedPane ();
	private JPanel contentPanel = new JPanel(new BorderLayout());
	private JToolBar jToolBar1 = new JToolBar();
	private JButton jButton1 = new JButton();
	private JButton jButton2 = new JButton();
	private JButton jButton3 = new JButton();
	/**
	 * This stays null until the initialize button runs; pressing any other button earlier raises a
	 * NullPointerException, which the template handlers catch and print.
	 */
	private RobotEJBTestClient1 robotClient; 
	/**
	 * Holds the last template tree string fetched by the get-template-tree button. It stays null,
	 * and is sent as null, until that button succeeds, and it keeps its previous value if a fetch
	 * throws.
	 */
	private String templetPath;
	private JButton jButton4 = new JButton();
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTextArea jTextArea1 = new JTextArea();
        private JLabel jLabel1 = new JLabel();
        private JTextField jTextField1 = new JTextField();
        private JLabel jLabel2 = new JLabel();
        private JTextField jTextField2 = new JTextField();
        private JLabel jLabel3 = new JLabel();
        private JTextField jTextField3 = new JTextField();
        private GridBagLayout gridBagLayout1 = new GridBagLayout();
        private JButton jButton5 = new JButton();
       private JPanel relPanel = new JPanel();
          private BorderLayout borderLayout2 = new BorderLayout();
          private JToolBar jToolBar2 = new JToolBar();
          private JButton jButton6 = new JButton();
          private JPanel jPanel3 = new JPanel();
          private JLabel jLabel4 = new JLabel();
          private JTextField jTextField4 = new JTextField();
        
	public RobotTestFrame() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the whole component tree once, from the constructor. The listeners only forward to
	 * the jButtonN_actionPerformed methods, so handler logic lives outside this method.
	 */
	private void jbInit() throws Exception {
		jButton1.setText("得到模板树");
		jButton1.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jButton2.setText("XML创建模板");
		jButton2.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jButton3.setText("初始化");
		jButton3.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton3_actionPerformed(e);
			}
		});
		jButton4.setText("清除");
		jButton4.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton4_actionPerformed(e);
			}
		});
		jPanel1.setLayout(borderLayout1);
		jTextArea1.setText("jTextArea1");
                jLabel1.setText("类型ID");
                // The defaults prefill a ready-to-run request; every field is parsed as an int
                // except the object ID, which is sent as text.
                jTextField1.setText("302");
                jLabel2.setText("对象ID");
                jTextField2.setText("000103020000000000000302");
                jLabel3.setText("模板ID");
                jTextField3.setText("450");
                jPanel2.setLayout(gridBagLayout1);
                jButton5.setText("ID创建模板");
                jButton5.addActionListener(new java.awt.event.ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                                jButton5_actionPerformed(e);
                        }
                });
        relPanel.setLayout(borderLayout2);
        jButton6.setText("得到关系树");
        jButton6.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        jLabel4.setText("入口资源:");
        jTextField4.setText("8804");
        contentPanel.add(jToolBar1, BorderLayout.NORTH);
        jToolBar1.add(jButton3, null);
        jToolBar1.add(jButton1, null);
        jToolBar1.add(jButton2, null);
        jToolBar1.add(jButton5, null);
        jToolBar1.add(jButton4, null);
        contentPanel.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
                // Labels take no extra space while the fields, with weightx 1.0, share the row's
                // spare width equally. The object-ID field's negative internal padding shrinks its
                // preferred width, and the last field keeps a 4-pixel right inset.
                jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                jPanel2.add(jTextField1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 41, 0));
                jPanel2.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                jPanel2.add(jTextField2, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
                                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), -106, 0));
                jPanel2.add(jLabel3, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                jPanel2.add(jTextField3, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0
                                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 4), 41, 0));
        jTabbedPane.addTab("模板管理",contentPanel);
        jTabbedPane.addTab("关系管理",relPanel);
        relPanel.add(jToolBar2, BorderLayout.NORTH);
        relPanel.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jLabel4, null);
        jPanel3.add(jTextField4, null);
        jToolBar2.add(jButton6, null);
    // The tabs sit at the top and the scroll pane fills the centre, so the output area grows with
    // the window while the tabs keep their preferred height.
    getContentPane().add(jTabbedPane,BorderLayout.NORTH);
        JPanel textPanel = new JPanel(new BorderLayout());
        textPanel.add(jScrollPane1,BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTextArea1, null);
        getContentPane().add(textPanel,BorderLayout.CENTER);
	}

	void jButton2_actionPerformed(ActionEvent e) {
		jTextArea1.append("正在创建模板中...");
		jTextArea1.append("\r\n");
		try {
                        String resTypeId = jTextField1.getText();
                        String objectId = jTextField2.getText();
                        // Sends the previously fetched tree string as the third argument,
                        // selecting the String overload. The end marker in finally is appended
                        // even when parsing or the call fails.
                        String result = robotClient.createCombTempletInstance(Integer.parseInt(resTypeId), objectId,templetPath);
			jTextArea1.append(result);
			jTextArea1.append("\r\n");
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			jTextArea1.append("创建模板结束");
			jTextArea1.append("\r\n");
		}

	}

	void jButton1_actionPerformed(ActionEvent e) {
		try {
                        String restypeId=jTextField3.getText();
			// The field labelled template ID, not the type-ID field, supplies the identifier here.
			templetPath = robotClient.getTempletPathTree(Integer.parseInt(restypeId),true);
			jTextArea1.append(templetPath);
			jTextArea1.append("\r\n");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jButton3_actionPerformed(ActionEvent e) {
		//初始化代理类
		robotClient = new RobotEJBTestClient1();
        // Each press replaces the client with a new object and calls create on it before any other
        // handler uses it.
        robotClient.create();
	}
	/**清除区域Text*/
	void jButton4_actionPerformed(ActionEvent e) {
		jTextArea1.setText("");
	}

	public static void main(String[] args) {
		RobotTestFrame frame = new RobotTestFrame();
		frame.setSize(600,480);
		// No close operation is set, so closing the window hides it by JFrame's default rather
		// than exiting.
		frame.show();
	}

        void jButton5_actionPerformed(ActionEvent e) {
                jTextArea1.append("正在创建模板中...");
                jTextArea1.append("\r\n");
                try {
                    String resTypeId = jTextField1.getText();
                    String objectId = jTextField2.getText();
                    String templetId=jTextField3.getText();
                    // Uses the int overload with the template ID parsed from the third field. A
                    // non-numeric entry in any numeric field throws NumberFormatException, which
                    // is caught and printed below.
                    String result = robotClient.createCombTempletInstance(Integer.parseInt(resTypeId), objectId,Integer.parseInt(templetId));
                        jTextArea1.append(result);
                        jTextArea1.append("\r\n");
                } catch (Exception ex) {
                        ex.printStackTrace();
                } finally {
                        jTextArea1.append("创建模板结束");
                        jTextArea1.append("\r\n");
                }

        }

        void jButton6_actionPerformed(ActionEvent e) {
            // This handler has no try block, so a non-numeric field or an uninitialized client
            // throws straight to the event dispatch thread, and nothing is appended.
            int restypeId=Integer.parseInt(jTextField4.getText());
            jTextArea1.append(robotClient.getResTypePathTree(restypeId,-1));
            jTextArea1.append("\r\n");
        }

}
