# Called by the Maven build (pom.xml, process-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, and links the app's and their resources with Debian's aapt
# into R classes (target/r) and the resource APK that Robolectric reads.
set -e
shopt -s nullglob
cd target
for a in aar/*.aar; do unzip -qo "$a" -d "${a%.aar}"; done
for j in aar/*/classes.jar aar/*/libs/*.jar; do unzip -qo "$j" -x 'META-INF/*' -d classes; done
sed -i "s/<id /<item type='id' /g" aar/*/res/values*/*.xml
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | paste -sd:)
mkdir -p r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $(printf -- '-S %s ' aar/*/res) \
  -J r -F app.ap_ --extra-packages "$packages"
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/app.ap_\n' \
  > test-classes/com/android/tools/test_config.properties
