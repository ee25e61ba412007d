package com.google.googlenav.ui;

/**
 * Text style identifiers, compared by identity.
 */
public class StyleType {

  /**
   * Each constant is a distinct instance, and equals and hashCode are not overridden, so styles
   * must be compared with ==.
   */
  public final static StyleType STYLE_1 = new StyleType();
  public final static StyleType STYLE_2 = new StyleType();
  public final static StyleType STYLE_3 = new StyleType();
  public final static StyleType STYLE_4 = new StyleType();
  public final static StyleType STYLE_5 = new StyleType();
  public final static StyleType STYLE_6 = new StyleType();
  public final static StyleType STYLE_7 = new StyleType();
  public final static StyleType STYLE_8 = new StyleType();
  public final static StyleType STYLE_9 = new StyleType();
  public final static StyleType STYLE_10 = new StyleType();
  public final static StyleType STYLE_11 = new StyleType();
  public final static StyleType STYLE_12 = new StyleType();
  public final static StyleType STYLE_13 = new StyleType();
  public final static StyleType STYLE_14 = new StyleType();
  public final static StyleType STYLE_15 = new StyleType();
  public final static StyleType STYLE_16 = new StyleType();
  public final static StyleType STYLE_17 = new StyleType();
  public final static StyleType STYLE_18 = new StyleType();
  public final static StyleType STYLE_19 = new StyleType();
  public final static StyleType STYLE_20 = new StyleType();
  public final static StyleType STYLE_21 = new StyleType();
  public final static StyleType STYLE_22 = new StyleType();
  public final static StyleType STYLE_23 = new StyleType();
  public final static StyleType STYLE_24 = new StyleType();
  public final static StyleType STYLE_25 = new StyleType();
  public final static StyleType STYLE_26 = new StyleType();
  public final static StyleType STYLE_27 = new StyleType();
  public final static StyleType STYLE_28 = new StyleType();
  public final static StyleType STYLE_29 = new StyleType();
  public final static StyleType STYLE_30 = new StyleType();
  public final static StyleType STYLE_31 = new StyleType();
  public final static StyleType STYLE_32 = new StyleType();
  public final static StyleType STYLE_33 = new StyleType();
  public final static StyleType STYLE_34 = new StyleType();
  public final static StyleType STYLE_35 = new StyleType();
  public final static StyleType STYLE_36 = new StyleType();
  public final static StyleType STYLE_37 = new StyleType();
  public final static StyleType STYLE_38 = new StyleType();
  public final static StyleType STYLE_39 = new StyleType();
  public final static StyleType STYLE_40 = new StyleType();
  public final static StyleType STYLE_41 = new StyleType();
  public final static StyleType STYLE_42 = new StyleType();
  public final static StyleType STYLE_43 = new StyleType();
  public final static StyleType STYLE_44 = new StyleType();
  public final static StyleType STYLE_45 = new StyleType();
  public final static StyleType STYLE_46 = new StyleType();
  public final static StyleType STYLE_47 = new StyleType();
  public final static StyleType STYLE_48 = new StyleType();
  public final static StyleType STYLE_49 = new StyleType();
  public final static StyleType STYLE_50 = new StyleType();
  public final static StyleType STYLE_51 = new StyleType();
  public final static StyleType STYLE_52 = new StyleType();
  public final static StyleType STYLE_53 = new StyleType();
  public final static StyleType STYLE_54 = new StyleType();
  public final static StyleType STYLE_55 = new StyleType();
  public final static StyleType STYLE_56 = new StyleType();
  public final static StyleType STYLE_57 = new StyleType();
  public final static StyleType STYLE_58 = new StyleType();
  public final static StyleType STYLE_59 = new StyleType();
  public final static StyleType STYLE_60 = new StyleType();
  public final static StyleType STYLE_61 = new StyleType();
  public final static StyleType STYLE_62 = new StyleType();
  public final static StyleType STYLE_63 = new StyleType();
  public final static StyleType STYLE_64 = new StyleType();
  public final static StyleType STYLE_65 = new StyleType();
  public final static StyleType STYLE_66 = new StyleType();
  public final static StyleType STYLE_67 = new StyleType();
  public final static StyleType STYLE_68 = new StyleType();
  public final static StyleType STYLE_69 = new StyleType();
  public final static StyleType STYLE_70 = new StyleType();
  public final static StyleType STYLE_71 = new StyleType();
  public final static StyleType STYLE_72 = new StyleType();
  public final static StyleType STYLE_73 = new StyleType();
  public final static StyleType STYLE_74 = new StyleType();
  public final static StyleType STYLE_75 = new StyleType();
  public final static StyleType STYLE_76 = new StyleType();
  public final static StyleType STYLE_77 = new StyleType();
  public final static StyleType STYLE_78 = new StyleType();
  public final static StyleType STYLE_79 = new StyleType();
  public final static StyleType STYLE_80 = new StyleType();
  public final static StyleType STYLE_81 = new StyleType();
  public final static StyleType STYLE_82 = new StyleType();
  public final static StyleType STYLE_83 = new StyleType();
  public final static StyleType STYLE_84 = new StyleType();
  public final static StyleType STYLE_85 = new StyleType();
  public final static StyleType STYLE_86 = new StyleType();
  public final static StyleType STYLE_87 = new StyleType();
  public final static StyleType STYLE_88 = new StyleType();
  public final static StyleType STYLE_89 = new StyleType();
  public final static StyleType STYLE_90 = new StyleType();
  public final static StyleType STYLE_91 = new StyleType();
  public final static StyleType STYLE_92 = new StyleType();
  public final static StyleType STYLE_93 = new StyleType();
  public final static StyleType STYLE_94 = new StyleType();
  public final static StyleType STYLE_95 = new StyleType();
  public final static StyleType STYLE_96 = new StyleType();
  public final static StyleType STYLE_97 = new StyleType();
  public final static StyleType STYLE_98 = new StyleType();
  public final static StyleType STYLE_99 = new StyleType();
  public final static StyleType STYLE_100 = new StyleType();
  public final static StyleType STYLE_101 = new StyleType();
  public final static StyleType STYLE_102 = new StyleType();
  public final static StyleType STYLE_103 = new StyleType();
  public final static StyleType STYLE_104 = new StyleType();
  public final static StyleType STYLE_105 = new StyleType();
  public final static StyleType STYLE_106 = new StyleType();
  public final static StyleType STYLE_107 = new StyleType();
  public final static StyleType STYLE_108 = new StyleType();
  public final static StyleType STYLE_109 = new StyleType();
  public final static StyleType STYLE_110 = new StyleType();
  public final static StyleType STYLE_111 = new StyleType();
  public final static StyleType STYLE_112 = new StyleType();
  public final static StyleType STYLE_113 = new StyleType();
  public final static StyleType STYLE_114 = new StyleType();
  public final static StyleType STYLE_115 = new StyleType();
  public final static StyleType STYLE_116 = new StyleType();
  public final static StyleType STYLE_117 = new StyleType();
  public final static StyleType STYLE_118 = new StyleType();
  public final static StyleType STYLE_119 = new StyleType();
  public final static StyleType STYLE_120 = new StyleType();
  public final static StyleType STYLE_121 = new StyleType();
  public final static StyleType STYLE_122 = new StyleType();
  public final static StyleType STYLE_123 = new StyleType();
  public final static StyleType STYLE_124 = new StyleType();
  public final static StyleType STYLE_125 = new StyleType();
  public final static StyleType STYLE_126 = new StyleType();
  public final static StyleType STYLE_127 = new StyleType();
  public final static StyleType STYLE_128 = new StyleType();
  public final static StyleType STYLE_129 = new StyleType();
  public final static StyleType STYLE_130 = new StyleType();
  public final static StyleType STYLE_131 = new StyleType();
  public final static StyleType STYLE_132 = new StyleType();
  public final static StyleType STYLE_133 = new StyleType();
  public final static StyleType STYLE_134 = new StyleType();
  public final static StyleType STYLE_135 = new StyleType();
  public final static StyleType STYLE_136 = new StyleType();
  public final static StyleType STYLE_137 = new StyleType();
  public final static StyleType STYLE_138 = new StyleType();
  public final static StyleType STYLE_139 = new StyleType();
  public final static StyleType STYLE_140 = new StyleType();
  public final static StyleType STYLE_141 = new StyleType();
  public final static StyleType STYLE_142 = new StyleType();
  public final static StyleType STYLE_143 = new StyleType();
  public final static StyleType STYLE_144 = new StyleType();
  public final static StyleType STYLE_145 = new StyleType();
  public final static StyleType STYLE_146 = new StyleType();
  public final static StyleType STYLE_147 = new StyleType();
  public final static StyleType STYLE_148 = new StyleType();
  public final static StyleType STYLE_149 = new StyleType();
  public final static StyleType STYLE_150 = new StyleType();
  public final static StyleType STYLE_151 = new StyleType();
  public final static StyleType STYLE_152 = new StyleType();
  public final static StyleType STYLE_153 = new StyleType();
  public final static StyleType STYLE_154 = new StyleType();  

  /**
   * Private, so these constants are the only instances that can exist.
   */
  private StyleType() {
    // Not instantiable outside class.
  }
  
}
