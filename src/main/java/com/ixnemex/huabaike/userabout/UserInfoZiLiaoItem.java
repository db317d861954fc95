/*
 * Serializable bean that carries a user's gender as an int and four strings (residecity,
 * residedist, resideprovince, sightml) through plain getters and setters, with no validation on
 * any field.
 */
package com.ixnemex.huabaike.userabout;

import java.io.Serializable;

public class UserInfoZiLiaoItem implements Serializable{

	   private int gender;

	    private String residecity;

	    private String residedist;

	    private String resideprovince;

	    private String sightml;

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public String getResidecity() {
			return residecity;
		}

		public void setResidecity(String residecity) {
			this.residecity = residecity;
		}

		public String getResidedist() {
			return residedist;
		}

		public void setResidedist(String residedist) {
			this.residedist = residedist;
		}

		public String getResideprovince() {
			return resideprovince;
		}

		public void setResideprovince(String resideprovince) {
			this.resideprovince = resideprovince;
		}

		public String getSightml() {
			return sightml;
		}

		public void setSightml(String sightml) {
			this.sightml = sightml;
		}

		@Override
		public String toString() {
			// Each string field is wrapped in single quotes and gender is printed bare, so a null
			// string shows as 'null' and an unset gender shows as 0.
			return "UserInfoZiLiaoItem{" +
					"gender=" + gender +
					", residecity='" + residecity + '\'' +
					", residedist='" + residedist + '\'' +
					", resideprovince='" + resideprovince + '\'' +
					", sightml='" + sightml + '\'' +
					'}';
		}
}
