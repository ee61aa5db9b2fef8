#!/usr/bin/env bash
# Part of the build (pom.xml, generate-sources): unpacks the AARs' classes into target/aar-classes
# and copies them into the class output folder, so that they are on the compile and test class
# paths, and compiles the resources
# with Debian's aapt: R.java for the app and every package whose R is used, the resource package
# that Robolectric reads, and the test_config.properties that points Robolectric at it.
set -euo pipefail
target=$1
classes=$target/aar-classes
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/aar" "$classes"
res=(-S src/main/res)
packages=unnamed:android.support.design
n=0
for file in $(tr ':' ' ' < "$target/aar-files.txt"); do
  n=$((n + 1))
  aar=$target/aar/$n-$(basename "$file" .aar)
  [ -d "$aar" ] || unzip -q "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ]; then
    unzip -qn "$aar/classes.jar" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]
  fi
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
done
# AARs that only the tests use (Robolectric's androidx.test) go to the test classes.
for file in $(tr ':' '\n' < "$target/test-aar-files.txt" | grep -vxF -f <(tr ':' '\n' < "$target/aar-files.txt")); do
  unzip -p "$file" classes.jar > "$target/test.jar"
  unzip -qn "$target/test.jar" -d "$target/test-classes" -x 'META-INF/*' || [ $? = 11 ]
done
cp -rn "$classes/." "$target/classes/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$packages" -F "$target/resources.ap_"
{
  echo "android_merged_manifest=$(realpath src/main/AndroidManifest.xml)"
  echo "android_resource_apk=$(realpath "$target/resources.ap_")"
  echo "android_custom_package=deezer.android.app"
} > "$target/classes/com/android/tools/test_config.properties"
echo "$(cat "$target/dependency-classpath.txt"):$(realpath "$classes")" > "$target/compile-classpath.txt"
